/*
 * Holds a view to be tracked through a weak reference, so tracking does not keep the view alive.
 */
package tracked;

import android.view.View;

import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

/**
 * A view under tracking. It is held weakly, so a view that is gone reads as null.
 */
public class TrackedView {

    private final WeakReference<View> view;

    public TrackedView(View view) {
        // Only the weak reference is stored; once the view is collected, getView returns null for
        // good.
        this.view = new WeakReference<>(view);
    }

    @Nullable
    public View getView() {
        return view.get();
    }
}
