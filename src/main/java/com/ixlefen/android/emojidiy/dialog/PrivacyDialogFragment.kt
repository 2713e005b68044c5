/*
 * Presents a privacy consent dialog, reports the user's choice through PrivacyListener and logs
 * each show and each decision to analytics. Factory.show creates the fragment, stores the
 * listener, shows it and logs a "show" event. Agree logs "yes", reports true and saves the
 * "new_privacy_has_show" preference; refuse and the back key log "no" and report false without
 * saving it. The dialog cannot be cancelled by an outside touch, and onStart stretches its window
 * to full width over a transparent background. The listener is kept only in a field and cleared in
 * onDestroy, so a re-created instance reports nothing.
 */
package com.ixlefen.android.emojidiy.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.Spanned
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.util.AnalyticsHelper
import app.util.DefaultPrefs
import app.util.SystemUtils
import com.ixlefen.android.emojidiy.R

/**
 * 通过创建这个类来自定义隐私权屏
 */
class PrivacyDialogFragment : DialogFragment(),
        DialogInterface.OnKeyListener {
    /**
     * Set only by Factory.show; the null checks also gate the analytics calls, so without a
     * listener no decision event is logged.
     */
    private var privacyListener: PrivacyListener? = null
    private val PRIVACY_POLICY_URL = "https://docs.app-backend.example/Privacy_Policy.txt"

    private fun createView(): View {
        // Called only from onCreateDialog; throws if the fragment is not attached to a context.
        val context = context ?: throw IllegalStateException("context is null")

        @SuppressLint("SetTextI18n")
        val view = View.inflate(context, R.layout.dialog_privacy, null)

        val agreeBtn = view.findViewById<TextView>(R.id.agree)
        agreeBtn.setOnClickListener {
            if (privacyListener != null) {
                AnalyticsHelper.logEventWithBundle("privacy_policy", "yes", AnalyticsHelper.emptyBundle())
                privacyListener?.onPrivacyDecided(true)
            }
            // 如果不想弹窗
            DefaultPrefs.putBoolean(getContext(), "new_privacy_has_show", true)
            dismiss()
        }
        val disagreeText = view.findViewById<TextView>(R.id.refuse)
        disagreeText.setOnClickListener {
            if (privacyListener != null) {
                AnalyticsHelper.logEventWithBundle("privacy_policy", "no", AnalyticsHelper.emptyBundle())
                privacyListener?.onPrivacyDecided(false)
            }
            dismiss()
        }

        // 同意提示后接一段可点击的“隐私政策”
        val builder = SpannableStringBuilder()
        builder.append(getString(R.string.agree_privacy))
        builder.append(" ")
        // start is the offset just after the space, so both spans cover only the privacy text; for
        // example, a 10-character agree text plus the space gives start 11, and the spans run from
        // 11 to the builder's end.
        val start = builder.length
        builder.append(getString(R.string.privacy))
        val foregroundColorSpan = ForegroundColorSpan(ContextCompat.getColor(context, R.color.color800C1E))
        val clickableSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                SystemUtils.openLink(widget.context, PRIVACY_POLICY_URL)
            }
        }
        // With EXCLUSIVE_EXCLUSIVE, text inserted at either edge of the span later is not styled
        // or made clickable.
        builder.setSpan(clickableSpan, start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.setSpan(foregroundColorSpan, start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        val privacyAgreement = view.findViewById<TextView>(R.id.agreement)
        privacyAgreement.text = builder
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
        privacyAgreement.movementMethod = LinkMovementMethod.getInstance()
        val description = view.findViewById<TextView>(R.id.content)

        // 增加应用名称
        description.text = getString(R.string.consent_message, getString(R.string.app_name)) + "\n\n" + getString(R.string.consent_message_exp)
        description.movementMethod = LinkMovementMethod.getInstance()
        return view
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireContext())
        val view = createView()
        dialog.setContentView(view)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        // Key events go to this fragment's onKey, which handles back.
        dialog.setOnKeyListener(this)
        return dialog
    }

    override fun onDestroy() {
        // Dropping the listener here releases the object that was passed to Factory.show.
        if (privacyListener != null) {
            privacyListener = null
        }
        super.onDestroy()
    }

    /**
     * Back does the same as the refuse button; returning true consumes it, and other keys are left
     * to the dialog.
     */
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (privacyListener != null) {
                AnalyticsHelper.logEventWithBundle("privacy_policy", "no", AnalyticsHelper.emptyBundle())
                privacyListener?.onPrivacyDecided(false)
            }
            dismiss()
            return true
        }
        return false
    }

    /**
     * 隐私监听接口，主要目的是告诉用户隐私权决定
     */
    interface PrivacyListener {
        /**
         * 告知用户是否做出关于隐私策略的决定
         * @param personalizedAd 个性化的广告
         */
        fun onPrivacyDecided(personalizedAd: Boolean)
    }

    companion object Factory {
        fun show(fm: FragmentManager, tag: String, listener: PrivacyListener): PrivacyDialogFragment {
            val fragment = PrivacyDialogFragment()
            // The listener is assigned before show, so it is set by the time the dialog and its
            // buttons are created.
            fragment.privacyListener = listener
            fragment.show(fm, tag)
            AnalyticsHelper.logEventWithBundle("privacy_policy", "show", AnalyticsHelper.emptyBundle())
            return fragment
        }
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        val window = dialog?.window
        val layoutParams = window?.attributes
        // The window exists only after the dialog is created, so its width is set here;
        // MATCH_PARENT makes it full width, and the transparent background lets the layout's own
        // background show.
        layoutParams?.width = WindowManager.LayoutParams.MATCH_PARENT
        window?.attributes = layoutParams
        window?.setBackgroundDrawableResource(android.R.color.transparent)
    }
}
