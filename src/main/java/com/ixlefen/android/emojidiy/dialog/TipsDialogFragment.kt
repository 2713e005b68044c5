/*
 * Shows a confirmation dialog with a title, a message and yes/no buttons that cannot be dismissed
 * by cancel or outside taps. show() is the entry point: createInstance stores the four strings in
 * the fragment arguments, the listener is assigned directly as a field, and the fragment is shown
 * allowing state loss. onCreateDialog reads the strings back to build the dialog. Because the
 * listener lives only in a field, a fragment the system recreates has no listener, and its buttons
 * only dismiss it.
 */
package com.ixlefen.android.emojidiy.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import com.ixlefen.android.emojidiy.R
import com.ixlefen.android.emojidiy.databinding.DialogTipsBinding

class TipsDialogFragment : BaseDialogFragment() {

    companion object {
        private const val TAG_ALERT_DIALOG = "alert_dialog"
        private const val ARGS_TITLE = "title"
        private const val ARGS_CONTENT = "content"
        private const val ARGS_YES = "yes"
        private const val ARGS_NO = "no"

        private fun createInstance(
            title: String?,
            content: String?,
            yes: String?,
            no: String?
        ): TipsDialogFragment {
            val fragment = TipsDialogFragment()
            val args = Bundle()
            args.putString(ARGS_TITLE, title)
            args.putString(ARGS_CONTENT, content)
            args.putString(ARGS_YES, yes)
            args.putString(ARGS_NO, no)
            fragment.arguments = args
            return fragment
        }

        /**
         * Any of the strings may be null, and setting a null text leaves that TextView empty. The
         * tag defaults to "alert_dialog".
         */
        fun show(
            fragmentManager: FragmentManager,
            title: String?,
            content: String?,
            yes: String?,
            no: String?,
            onButtonClickListener: ButtonClickListener? = null,
            tag: String = TAG_ALERT_DIALOG,
        ) {
            val fragment =
                createInstance(
                    title,
                    content,
                    yes,
                    no
                )
            fragment.onButtonClickListener = onButtonClickListener
            fragment.showAllowingStateLoss(fragmentManager, tag)
        }
    }

    var onButtonClickListener: ButtonClickListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Arguments are missing only when the fragment is created outside createInstance, and that
        // case fails with an exception.
        val arguments = arguments ?: throw IllegalArgumentException("title, content, yes and no not set!")
        val title = arguments.getString(ARGS_TITLE)
        val content = arguments.getString(ARGS_CONTENT)
        val yes = arguments.getString(ARGS_YES)
        val no = arguments.getString(ARGS_NO)
        val dialog = Dialog(requireContext(), R.style.max_wrap_dialog)
        val binding: DialogTipsBinding = DataBindingUtil.inflate(
            LayoutInflater.from(requireContext()), R.layout.dialog_tips, null, false
        )
        dialog.setContentView(binding.root)
        // With cancel and outside-touch both disabled, only the two buttons and the back-key
        // handling below close the dialog.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        binding.tvTitle.text = title
        binding.tvContent.text = content
        binding.tvYes.text = yes
        binding.tvNo.text = no
        // Each button dismisses before calling the listener, so the callback runs with the dialog
        // already closing.
        binding.tvYes.setOnClickListener {
            dismissAllowingStateLoss()
            onButtonClickListener?.onYesClick()
        }
        binding.tvNo.setOnClickListener {
            dismissAllowingStateLoss()
            onButtonClickListener?.onNoClick()
        }
        // Back key acts like the "yes" button
        dialog.setOnKeyListener { _, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // Going through performClick reuses the yes listener, so back both dismisses the
                // dialog and calls onYesClick.
                binding.tvYes.performClick()
                return@setOnKeyListener true
            }
            // Other keys are not consumed and go on to the dialog's default handling.
            return@setOnKeyListener false
        }
        return dialog
    }

    interface ButtonClickListener {
        fun onYesClick()
        fun onNoClick()
    }
}
