/*
 * Shows a modal two-button dialog whose title, content and button labels travel in the fragment's
 * argument bundle, so they survive re-creation by the fragment manager. show builds the fragment
 * through newInstance, attaches the listener and displays it even after state is saved.
 * onCreateDialog reads the arguments back, inflates the layout and makes the back key act like the
 * negative button. The listener is held only in a field, not in the arguments, so an instance the
 * system re-creates has none, and its buttons just dismiss.
 */
package com.ixlefen.android.emojidiy.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import com.ixlefen.android.emojidiy.R
import com.ixlefen.android.emojidiy.databinding.DialogAlertBinding

/**
 * 提示对话框
 */
class AlertDialogFragment : BaseDialogFragment() {
    companion object Factory {

        private const val ARGS_TITLE = "title"
        private const val ARGS_CONTENT = "content"
        private const val ARGS_YES = "yes"
        private const val ARGS_NO = "no"

        private const val TAG_ALERT_DIALOG = "alert_dialog"

        /**
         * Any of the four strings may be null; a null label leaves the matching TextView empty.
         */
        private fun newInstance(
            title: String?,
            content: String?,
            yes: String?,
            no: String?
        ): AlertDialogFragment {

            return AlertDialogFragment().also { fragment ->
                val args = Bundle()
                args.putString(ARGS_TITLE, title)
                args.putString(ARGS_CONTENT, content)
                args.putString(ARGS_YES, yes)
                args.putString(ARGS_NO, no)
                fragment.arguments = args
            }
        }

        /**
         * 显示提示对话框
         * @param fm [FragmentManager]
         * @param title 标题
         * @param content 内容
         * @param yes 肯定的文字
         * @param no 否定的文字
         * @param listener [ButtonClickListener]
         * @param tag 标识
         */
        fun show(
            fm: FragmentManager,
            title: String?,
            content: String?,
            yes: String?,
            no: String?,
            listener: ButtonClickListener? = null,
            @Suppress("SameParameterValue")
            tag: String = TAG_ALERT_DIALOG
        ) {
            // The listener is attached before showing, so it is in place before onCreateDialog
            // wires the buttons.
            newInstance(title, content, yes, no).also {
                it.setOnButtonClickListener(listener)
            }.showAllowingStateLoss(fm, tag)
        }
    }

    private var onButtonClickListener: ButtonClickListener? = null

    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Arguments are null only when the fragment was built without newInstance; this fails fast
        // in that case.
        val arguments = this.arguments
                ?: throw IllegalArgumentException("title, content, yes and no not set!")
        val title = arguments.getString(ARGS_TITLE)
        val content = arguments.getString(ARGS_CONTENT)
        val yes = arguments.getString(ARGS_YES)
        val no = arguments.getString(ARGS_NO)

        val dialog = Dialog(requireContext(), R.style.DialogStyle)
        val binding = DataBindingUtil.inflate<DialogAlertBinding>(LayoutInflater.from(requireContext()), R.layout.dialog_alert, null, false)
        dialog.setContentView(binding.root)
        // Neither back-cancel nor an outside touch closes the dialog, so it closes only through
        // the buttons or the key handler below.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        binding.tvTitle.text = title
        binding.tvContent.text = content
        binding.tvYes.text = yes
        binding.tvNo.text = no
        // Each button dismisses the dialog and then notifies the listener, if one is set.
        binding.tvYes.setOnClickListener {
            dismissAllowingStateLoss()
            onButtonClickListener?.onYesClick()
        }
        binding.tvNo.setOnClickListener {
            dismissAllowingStateLoss()
            onButtonClickListener?.onNoClick()
        }
        // Back is routed to the negative button, so it dismisses the dialog and calls onNoClick;
        // returning true consumes the key, and other keys return false so they pass through.
        dialog.setOnKeyListener { _, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                binding.tvNo.performClick()
                true
            } else false
        }
        return dialog
    }

    fun setOnButtonClickListener(listener: ButtonClickListener?) {
        this.onButtonClickListener = listener
    }

    /**
     * 按钮点击监听
     */
    interface ButtonClickListener {
        /**
         * 肯定按钮点击
         */
        fun onYesClick()

        /**
         * 否定按钮点击
         */
        fun onNoClick()
    }
}
