/*
 * Shared page behavior for activities and fragments: visibility tracing, a reusable loading
 * dialog, and back-press and soft-input hooks. Implementers supply timestamp, traceMap,
 * loadingDialog and createLoadingDialog, and every other member has a default. visible and
 * invisible bracket each foreground period. Tracing happens only when tracePageName is overridden
 * to return non-blank text.
 */
package com.ixlefen.android.emojidiy.base

import android.app.Dialog
import android.content.DialogInterface
import android.os.SystemClock
import android.view.MotionEvent
import androidx.annotation.StyleRes
import com.ixlefen.android.emojidiy.R

interface PageLifecycle {


    var timestamp: Long

    val traceMap: MutableMap<String, Any>


    fun createLoadingDialog(@StyleRes styleRes: Int): Dialog?

    fun traceEnabled(): Boolean {
        return true
    }

    fun traceExit(elapsed: Long, map: Map<String, Any>) {

    }

    fun traceEnter() {

    }

    fun tracePageName(): String {
        return ""
    }

    fun useEventBus(): Boolean {
        return true
    }

    var loadingDialog: Dialog?

    fun onDialogCancel(dialog: DialogInterface) {

    }

    fun onDialogDismiss(dialog: DialogInterface) {

    }

    fun onDialogShow(dialog: DialogInterface) {

    }

    /**
     * Reuses an existing dialog; on reuse, the cancelable setting is applied again and
     * cancelable=false clears the cancel message.
     */
    fun showLoadingDialog(cancelable: Boolean = true): Dialog {
        var loadingDialog = this.loadingDialog
        if (loadingDialog != null) {
            loadingDialog.setCancelable(cancelable)
            if (cancelable) {
                loadingDialog.setOnCancelListener { onDialogCancel(it) }
            } else {
                loadingDialog.setCancelMessage(null)
            }
            loadingDialog.show()
        } else {
            // Built only on the first show and kept in loadingDialog for reuse.
            // createLoadingDialog must return a non-null dialog here.
            this.loadingDialog = createLoadingDialog(R.style.FullScreenLoadingDialog)
            loadingDialog = this.loadingDialog!!
            loadingDialog.setContentView(R.layout.loading_dialog)
            loadingDialog.setOnShowListener { onDialogShow(it) }
            loadingDialog.setOnDismissListener { onDialogDismiss(it) }
            // A touch outside never closes it. Only the back key can, and only when cancelable.
            loadingDialog.setCanceledOnTouchOutside(false)
            loadingDialog.setCancelable(cancelable)
            if (cancelable) {
                loadingDialog.setOnCancelListener { onDialogCancel(it) }
            }
            loadingDialog.show()
        }
        return loadingDialog
    }


    /**
     * true cancels, which fires the cancel listener and then dismisses. false dismisses. null only
     * hides the window, so the next show reuses it without rebuilding.
     */
    fun hideLoadingDialog(cancel: Boolean? = null) {
        val loadingDialog = this.loadingDialog
        if (loadingDialog != null) {
            when (cancel) {
                true -> loadingDialog.cancel()
                false -> loadingDialog.dismiss()
                else -> loadingDialog.hide()
            }
        }
    }

    fun onBackPressedSupport(): Boolean {
        return false
    }

    fun active() {
        useEventBus()
    }

    fun inactive() {
        useEventBus()
    }

    fun isHideSoftInput(event: MotionEvent): Boolean {
        return false
    }

    fun visible() {
        if (traceEnabled() && tracePageName().isNotBlank()) {
            // Marks the start of the visible period in uptime, which does not count deep sleep.
            timestamp = SystemClock.uptimeMillis()
            traceEnter()
        }
    }

    fun invisible() {
        if (traceEnabled() && tracePageName().isNotBlank()) {
            // Elapsed time is the exit uptime minus the entry uptime, for example 12500 - 10000 =
            // 2500 ms. traceMap is passed as it is and is not cleared.
            traceExit((SystemClock.uptimeMillis() - timestamp), traceMap)
        }
    }

    fun logTag(): String {
        return javaClass.simpleName
    }

}
