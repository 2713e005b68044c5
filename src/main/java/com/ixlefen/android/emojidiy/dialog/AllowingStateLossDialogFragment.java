/*
 * Shows this dialog only when the manager's state is not yet saved. If show() throws anyway, the
 * exception is swallowed, so the call quietly does nothing.
 */
package com.ixlefen.android.emojidiy.dialog;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

public class AllowingStateLossDialogFragment extends DialogFragment {
    public final void showAllowingStateLoss(FragmentManager manager, String tag) {
        if (manager.isStateSaved()) {
            return;
        }

        try {
            show(manager, tag);
        } catch (Exception ignore) {
        }
    }
}
