/*
 * A Dialog subclass whose constructor passes a null Context to Dialog.
 */
package app.share;

import android.app.Dialog;

public final class DialogStub extends Dialog {

    protected DialogStub() {
        super(null);
    }

}
