/*
 * Shows a one-field nickname prompt, loads the stored value into it, and on save writes the
 * trimmed text back to AppPreferences. show builds the fragment with its scene argument and
 * listener. onCreateDialog wires both buttons and turns the automatic prompt off. onDismiss
 * reports a dismissal to the listener only when no save happened, and the scene is added to every
 * analytics event as a suffix.
 */
package com.ixlefen.android.emojidiy.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import app.util.AnalyticsHelper
import app.util.AppPreferences
import com.ixlefen.android.emojidiy.R
import com.ixlefen.android.emojidiy.databinding.DialogNicknameBinding

/**
 * Asks for the nickname shown on the My Emojis page and sent with uploads (preference
 * "nickname"). Once it has been shown, the automatic prompt ("add_nickname") is off.
 */
class NicknameDialogFragment : BaseDialogFragment() {

    companion object {
        private const val ARGS_SCENE = "scene"
        private const val TAG_NICKNAME_DIALOG = "nickname_dialog"
        private const val KEY_NICKNAME = "nickname"
        private const val KEY_ADD_NICKNAME = "add_nickname"

        /**
         * @param scene where the dialog comes from ("auto" or "click"), for the analytics events
         */
        fun show(fragmentManager: FragmentManager, scene: String, nicknameListener: NicknameListener?) {
            // The listener is set on the instance, not in the arguments, so a fragment recreated
            // by the system starts with no listener.
            NicknameDialogFragment().also {
                it.arguments = Bundle().apply { putString(ARGS_SCENE, scene) }
                it.nicknameListener = nicknameListener
            }.showAllowingStateLoss(fragmentManager, TAG_NICKNAME_DIALOG)
        }
    }

    interface NicknameListener {
        fun onNicknameSaved(nickname: String)
        fun onNicknameDismissed()
    }

    var nicknameListener: NicknameListener? = null

    /**
     * Set only by a successful save; onDismiss reads it so a save is not also reported as a
     * dismissal.
     */
    private var saved = false

    /**
     * Falls back to "click" when no argument was given. For example, show with "auto" logs
     * show_auto, then save_auto on save.
     */
    private val scene: String
        get() = arguments?.getString(ARGS_SCENE) ?: "click"

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireContext(), R.style.DialogStyle)
        val binding = DataBindingUtil.inflate<DialogNicknameBinding>(
            LayoutInflater.from(requireContext()), R.layout.dialog_nickname, null, false
        )
        dialog.setContentView(binding.root)
        // A tap outside does not close it; the close button, back or a save does.
        dialog.setCanceledOnTouchOutside(false)
        // Pre-filled with the saved nickname, so the user edits the current value rather than
        // starting over.
        binding.etNickname.setText(AppPreferences.getDefault().getString(KEY_NICKNAME, ""))
        binding.tvSave.setOnClickListener {
            // Trimmed first, so "  abc  " is saved as "abc", and a field of only spaces counts as
            // empty.
            val nickname = binding.etNickname.text.toString().trim()
            // An empty name is not saved; the dialog stays open.
            if (nickname.isEmpty()) return@setOnClickListener
            AppPreferences.getDefault().putString(KEY_NICKNAME, nickname)
            AnalyticsHelper.logEvent2("nickname_dialog", "save_$scene")
            // Set before the dismiss so that onDismiss, which follows it, sees the save and stays
            // silent.
            saved = true
            nicknameListener?.onNicknameSaved(nickname)
            dismissAllowingStateLoss()
        }
        binding.tvClose.setOnClickListener { dismissAllowingStateLoss() }
        // Runs when the dialog is created, not on save or close, so any showing, even one closed
        // at once, ends the automatic prompt.
        AppPreferences.getDefault().putBoolean(KEY_ADD_NICKNAME, false)
        AnalyticsHelper.logEvent2("nickname_dialog", "show_$scene")
        return dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The close button, back or any dismissal without a save all end here as not saved.
        if (!saved) {
            nicknameListener?.onNicknameDismissed()
        }
    }
}
