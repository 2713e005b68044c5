/*
 * Gives subclasses one hook, dialogSize, called on every onStart right after the superclass has
 * shown the dialog, which is when its window exists to be resized.
 */
package com.ixlefen.android.emojidiy.dialog

/**
 * Base of the app's dialog fragments: shown with showAllowingStateLoss, and sized by dialogSize()
 * each time the dialog starts, once its window is there.
 */
abstract class BaseDialogFragment : AllowingStateLossDialogFragment() {

    override fun onStart() {
        super.onStart()
        dialogSize()
    }

    /**
     * Sets the size of the dialog's window. The default keeps the size that the dialog's theme and
     * content give it.
     */
    open fun dialogSize() {
    }
}
