/*
 * Shows a five-star rating dialog. Five stars send the user to the Play Store listing, and fewer
 * stars fade the dialog into a feedback mode whose button opens an email. createView inflates the
 * layout and routes every tap through one listener. Star taps set selectedRatingStarCount, and the
 * CTA branches on whether the stars are still visible, which is the only marker of the current
 * mode. Preferences hold a show counter, a five-star flag and a stored code that
 * hasNotRatedFromCurrentVersion compares. The companion's show refuses the default "rate" tag once
 * the counter is at least one. Each user action is logged under a layout name with an optional
 * suffix taken from the arguments.
 */
package com.ixlefen.android.emojidiy.common

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.ixlefen.android.emojidiy.R
import com.ixlefen.android.emojidiy.dialog.BaseDialogFragment
import app.util.AnalyticsHelper
import app.util.AppPreferences
import app.util.SystemUtils

class RateDialogFragment : BaseDialogFragment() {
    private var RATE_URI: String = "https://play.google.com/store/apps/details?id=com.ixlefen.android.emojidiy&referrer=utm_source%3Drate_us"
    /**
     * Assigned in createView, which onCreateDialog calls; reading these lateinit views before that
     * throws.
     */
    private lateinit var rootView : View;
    /**
     * Five star views in left-to-right order, so index plus one is the star count; their
     * visibility also flags the mode (VISIBLE means rate mode, GONE means feedback mode).
     */
    private lateinit var starIVs: Array<View>
    private lateinit var titleTV : TextView
    private lateinit var ctaTV : TextView
    /**
     * Read from the arguments in onAttach and appended to every analytics layout name when
     * non-empty.
     */
    private var logSuffix: String? = null
    /**
     * Kept within 0..starIVs.size by onSelectedRatingStarCountChanged; only the full count leads
     * to the Play Store.
     */
    private var selectedRatingStarCount = 0

    interface DismissCallback {
        fun onDismiss()
    }

    /**
     * Notified from onDismiss after the base class handles the dismissal, whatever closed the
     * dialog.
     */
    private var callback: DismissCallback? = null

    fun setCallback(c: DismissCallback) {
        callback = c
    }

    // analytics
    private val LAYOUT_RATE_DIALOG = "rate_dialog"
    private val LAYOUT_RATE_BUTTON = "rate_button"
    private val LAYOUT_RATE_FEEDBACK = "rate_feedback"
    private val LAYOUT_RATE_STAR = "rate_star"
    private val EXTRA_STAR = "star"

    private fun reportDialogShow(showCount: Int) {
        val extras = AnalyticsHelper.emptyBundle()
        AnalyticsHelper.logEventWithBundle(getLayoutWithSuffix(LAYOUT_RATE_DIALOG, logSuffix), "show", extras)
    }

    private fun reportCtaClick(rate: Boolean) {
        val extras = AnalyticsHelper.emptyBundle()
        AnalyticsHelper.logEventWithBundle(getLayoutWithSuffix(if (rate) LAYOUT_RATE_BUTTON else LAYOUT_RATE_FEEDBACK, logSuffix), "click", extras)
    }

    private fun reportBackClick() {
        // Stars still visible means rate mode, so the close is logged against the dialog layout;
        // once animToFeedbackDialog has hidden them, it is logged against the feedback layout.
        val rate = starIVs.isNotEmpty() && starIVs[0].visibility == View.VISIBLE
        val layout = if (rate) LAYOUT_RATE_DIALOG else LAYOUT_RATE_FEEDBACK

        val extras = AnalyticsHelper.emptyBundle()
        AnalyticsHelper.logEventWithBundle(getLayoutWithSuffix(layout, logSuffix), "close", extras)
    }

    private fun reportStarClick() {
        val extras = AnalyticsHelper.emptyBundle()
        // Read after the count is clamped, so a star tap logs a value from 1 to 5.
        extras.putString(EXTRA_STAR, selectedRatingStarCount.toString())
        AnalyticsHelper.logEventWithBundle(getLayoutWithSuffix(LAYOUT_RATE_STAR, logSuffix), "click", extras)
    }

    private fun reportFeedbackDialogShow() {
        val extras = AnalyticsHelper.emptyBundle()
        AnalyticsHelper.logEventWithBundle(getLayoutWithSuffix(LAYOUT_RATE_FEEDBACK, logSuffix), "show", extras)
    }

    /**
     * For example, "rate_star" with the suffix "_home" gives "rate_star_home"; a null or empty
     * suffix leaves the name unchanged.
     */
    private fun getLayoutWithSuffix(layout: String, logSuffix: String?): String {
        return if (logSuffix != null && logSuffix.isNotEmpty()) {
            layout + logSuffix
        } else {
            layout
        }
    }

    private fun animToFeedbackDialog() {
        reportFeedbackDialogShow()

        // Fades out over 100 ms, swaps the content in onAnimationEnd, then fades back in over
        // another 100 ms.
        rootView.animate().alpha(0f).setDuration(100).setListener(object: AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // The fade-out can end after the fragment is removed; getString would then fail,
                // so the swap is skipped.
                if (!isAdded) return

                // The same ViewPropertyAnimator keeps its listener for later animations, so
                // clearing it stops the fade-in below from calling onAnimationEnd again and
                // looping.
                rootView.animate().setListener(null)

                // Hiding the stars is what switches the mode, because onCtaClick and
                // reportBackClick both check the visibility of starIVs[0].
                starIVs.forEach{it.visibility = View.GONE}

                titleTV.text = getString(R.string.rate_dlg_feedback_title)
                ctaTV.text = getString(R.string.rate_dlg_cta_feedback)
                ctaTV.isAllCaps = true

                rootView.animate().alpha(1f).setDuration(100).start()
            }
        }).start()
    }

    private fun createView(): View {
        rootView = View.inflate(context, R.layout.dialog_rate, null)
        starIVs = arrayOf(
            rootView.findViewById(R.id.star_iv1),
            rootView.findViewById(R.id.star_iv2),
            rootView.findViewById(R.id.star_iv3),
            rootView.findViewById(R.id.star_iv4),
            rootView.findViewById(R.id.star_iv5)
        )
        titleTV = rootView.findViewById(R.id.title_tv)
        ctaTV = rootView.findViewById(R.id.cta_tv)

        // One listener for the CTA, the back icon and the stars; taps after the fragment state is
        // saved are dropped, because dismiss cannot commit then.
        val onClickListener = View.OnClickListener { v ->

            if (isStateSaved) return@OnClickListener

            when (v.id) {
                R.id.cta_tv -> onCtaClick()
                R.id.iv_dialog_rate_back -> {
                    // Dismisses first; reportBackClick still works afterwards because it reads
                    // only star visibility.
                    dismiss()
                    reportBackClick()
                }
                // Each star passes its 1-based position, and the count is updated before
                // reportStarClick reads it.
                R.id.star_iv1 -> { onSelectedRatingStarCountChanged(1); reportStarClick() }
                R.id.star_iv2 -> { onSelectedRatingStarCountChanged(2); reportStarClick() }
                R.id.star_iv3 -> { onSelectedRatingStarCountChanged(3); reportStarClick() }
                R.id.star_iv4 -> { onSelectedRatingStarCountChanged(4); reportStarClick() }
                R.id.star_iv5 -> { onSelectedRatingStarCountChanged(5); reportStarClick() }
            }
        }

        ctaTV.setOnClickListener(onClickListener)
        rootView.findViewById<View>(R.id.iv_dialog_rate_back).setOnClickListener(onClickListener)
        starIVs.forEach{it.setOnClickListener(onClickListener)}

        // Starts with no star selected, which also disables the CTA until a star is tapped.
        onSelectedRatingStarCountChanged(0)

        return rootView
    }

    private fun onCtaClick() {
        if (starIVs.isNotEmpty()) {
            val context = starIVs[0].context

            // Rate mode: both outcomes below store the rated code and log a rate click.
            if (starIVs[0].visibility == View.VISIBLE) {
                // With five star views, only five stars match; for example, four stars go to
                // animToFeedbackDialog instead.
                if (selectedRatingStarCount == starIVs.size) {
                    dismiss()

                    // The context comes from the star view rather than the fragment, so it can
                    // still be used after the dismiss above.
                    SystemUtils.openGooglePlay(context, RATE_URI)

                    // 5 star 구글에서 남김
                    AppPreferences.getDefault().putBoolean(KEY_RATED_FIVE_STAR, true)
                } else {
                    animToFeedbackDialog()
                }
                // 버튼 클릭할 때 남김
                AppPreferences.getDefault().putInt(KEY_RATED_VERSION_CODE, 4061)
                reportCtaClick(true)
            } else {
                // Feedback mode: closes the dialog and opens an email with the feedback title.
                dismiss()
                SystemUtils.sendEmail(context, context.getString(R.string.feedback_title))
                reportCtaClick(false)
            }
        }
    }

    private fun onSelectedRatingStarCountChanged(count: Int) {
        val totalStarCount = starIVs.size
        // Clamps the input; with five stars, -1 becomes 0 and 7 becomes 5.
        selectedRatingStarCount = when {
            count < 0 -> 0
            count > totalStarCount -> totalStarCount
            else -> count
        }

        // The CTA becomes clickable only once at least one star is selected.
        ctaTV.isEnabled = selectedRatingStarCount > 0

        for (i in 0 until totalStarCount) {
            // Selects the views to the left of the count; for example, count 3 selects indices 0,
            // 1 and 2 and clears 3 and 4.
            starIVs[i].isSelected = i < selectedRatingStarCount
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        arguments?.let {
            // Set in onAttach so it is ready before onCreateDialog and any logging; without
            // arguments it stays null and names get no suffix.
            logSuffix = it.getString(LOG_SUFFIX)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = activity ?: throw IllegalStateException("")
        val rateDialog = Dialog(builder, R.style.DialogSlideAnim)
        val content = createView()

        rateDialog.setContentView(content)
        // Outside taps do not close it; only back, the back icon or the CTA do.
        rateDialog.setCanceledOnTouchOutside(false)

        rateDialog.setOnShowListener {
            // show count
            val showCount = AppPreferences.getDefault().getInt(KEY_RATE_DIALOG_SHOW_CNT, 0) + 1
            AppPreferences.getDefault().putInt(KEY_RATE_DIALOG_SHOW_CNT, showCount)
            reportDialogShow(showCount)
        }

        // Logs only on key-up, so one press logs once; returning false keeps the default back
        // handling, which cancels the dialog.
        rateDialog.setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_UP) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    reportBackClick()
                }
            }
            false
        }
        return rateDialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        callback?.onDismiss()
    }

    companion object {
        private const val KEY_RATE_DIALOG_SHOW_CNT = "rate_dialog_show_cnt"
        private const val KEY_RATED_VERSION_CODE = "rated_version_code"
        private const val KEY_RATED_FIVE_STAR = "rated_five_star"
        private const val LOG_SUFFIX = "log_suffix"

        @JvmStatic
        fun hasNotRatedFromCurrentVersion(): Boolean {
            // True while the stored value is below 4061, including before anything is stored
            // (default 0); onCtaClick in rate mode writes 4061, which makes this false.
            return 4061 > AppPreferences.getDefault().getInt(KEY_RATED_VERSION_CODE, 0)
        }

        @JvmStatic
        fun hasRatedFiveStar(): Boolean {
            return AppPreferences.getDefault().getBoolean(KEY_RATED_FIVE_STAR, false)
        }

        @JvmStatic
        fun isGpRatingAvailable(): Boolean {
            // Offered only if five stars were never recorded and the stored code is still below
            // the current one.
            return !hasRatedFiveStar() && hasNotRatedFromCurrentVersion()
        }

        @JvmStatic
        fun show(fragmentManager: FragmentManager, tag: String = "rate", logSuffix: String? = null): RateDialogFragment? {
            // With the default "rate" tag the dialog appears at most once, going by the show
            // counter; any other tag, such as "settings", skips this check.
            if (tag == "rate" && AppPreferences.getDefault().getInt(KEY_RATE_DIALOG_SHOW_CNT, 0) >= 1) return null
            val f = RateDialogFragment()
            val b = Bundle()
            b.putString(LOG_SUFFIX, logSuffix)
            f.arguments = b
            f.showAllowingStateLoss(fragmentManager, tag)
            return f
        }
    }
}
