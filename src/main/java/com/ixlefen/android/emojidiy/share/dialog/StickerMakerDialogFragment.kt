/*
 * Shows a promotional dialog no more than once per calendar day, and only from the third call to
 * show onward. The companion's show counts calls in memory and compares a stored date string with
 * today's date before showing the fragment. After a successful show it saves today's date. The
 * dialog view has a close button that dismisses it and an action button that opens a store page
 * for the package named in STICKERMAKER_PACKAGENAME. dialogSize widens the window to 95% of the
 * screen width.
 */
package com.ixlefen.android.emojidiy.share.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import androidx.fragment.app.FragmentManager
import app.util.AppPreferences
import app.util.SystemUtils
import com.ixlefen.android.emojidiy.R
import com.ixlefen.android.emojidiy.dialog.BaseDialogFragment
import com.ixlefen.android.emojidiy.pack.data.DateUtils

class StickerMakerDialogFragment  : BaseDialogFragment() {

    companion object {
        const val STICKERMAKER_PACKAGENAME = "com.image.fun.stickers.create.maker"
        const val SHOW_DATE = "dialog_sticker_show_date"

        /**
         * Counts show calls since the class was loaded and is never reset or saved. A new process
         * starts again at zero: calls 1 and 2 show nothing, and calls 3 and later may show the
         * dialog.
         */
        var addCount: Int = 0

        /**
         * 第三次及以后调用时显示，每天最多一次
         */
        @JvmStatic
        fun show(fragmentManager: FragmentManager) {
            addCount++
            if (addCount >= 3) {
                if (AppPreferences.getDefault().getString(SHOW_DATE, "") != DateUtils.getCurrentDateUs()) {
                    //更新操作日期
                    try {
                        StickerMakerDialogFragment().showAllowingStateLoss(fragmentManager, "sticker_maker_dialog")
                        // The date is saved only after showAllowingStateLoss returns without
                        // throwing. A failed show therefore leaves today open for another try on a
                        // later call.
                        AppPreferences.getDefault().putString(SHOW_DATE, DateUtils.getCurrentDateUs())
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    /**
     * One listener serves both buttons and picks the action by view id; createView attaches it to
     * each button.
     */
    private val onClickListener = View.OnClickListener { v ->
        when (v.id) {
            R.id.ivClose -> onCloseClick()
            R.id.tvAdd -> onActionClick()
        }

    }

    private fun createView() =
            View.inflate(context, R.layout.dialog_create_sticker, null).also { root ->
                root.findViewById<View>(R.id.ivClose).setOnClickListener(onClickListener)
                root.findViewById<View>(R.id.tvAdd).setOnClickListener(onClickListener)
            }

    private fun onActionClick() {
        activity?.apply {
            SystemUtils.openGooglePlay(this, "https://play.google.com/store/apps/details?" +
                    "id=$STICKERMAKER_PACKAGENAME" +
                    "&referrer=utm_source%3Dutm_source=umoji_add")
        }
    }

    private fun onCloseClick() {
        dismiss()
    }

    override fun dialogSize() {
        super.dialogSize()
        // 获取屏幕大小
        val dm = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(dm)
        // Keeps the height already in the window attributes and changes only the width. If the
        // dialog, its window or its attributes are null, it returns without resizing. Example: a
        // 1080 px wide screen gives a width of 1026 px.
        val height = dialog?.window?.attributes?.height ?: return
        dialog?.window?.setLayout((dm.widthPixels * 0.95).toInt(), height)
    }

    /**
     * 创建Dialog
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val activity = activity ?: throw IllegalStateException("")

        return Dialog(activity, R.style.GiftDialogTheme).apply {
            setContentView(createView())
            // Touches outside the dialog do not close it, so the close button is the in-layout way
            // to dismiss it.
            setCanceledOnTouchOutside(false)
            setOnShowListener {

            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

}
