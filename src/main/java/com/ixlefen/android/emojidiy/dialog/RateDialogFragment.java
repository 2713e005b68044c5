/*
 * Runs a two-step app-rating dialog. The user first taps stars, which enables the call-to-action
 * button. If every star is selected, that button opens the store URL and saves a "rated_five_star"
 * flag. Any lower rating fades the same views into a feedback prompt, whose button sends an email
 * instead. The view fields are set in onCreateDialog and the log suffix in onAttach; the click,
 * key and show listeners all read them. Each analytics event name gets the optional suffix, and
 * each real show increments a persisted counter that Companion.show checks.
 */
package com.ixlefen.android.emojidiy.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.ixlefen.android.emojidiy.R;
import com.ixlefen.android.emojidiy.util.Analytics;
import com.ixlefen.android.emojidiy.util.AppPrefs;
import com.ixlefen.android.emojidiy.util.AppUtils;

public final class RateDialogFragment extends AllowingStateLossDialogFragment {
    /**
     * Single instance that holds the public show entry point; showDialog forwards to it.
     */
    public static final Companion Companion = new Companion();
    private View rootView;
    /**
     * Five star views in display order. Index i is selected when i < selectedStars. Whether the
     * first star is visible tells which step the dialog is on.
     */
    private View[] starIVs;
    private TextView titleTV;
    private TextView ctaTV;
    /**
     * Always kept between 0 and starIVs.length by setRating; a value of 0 leaves the button
     * disabled.
     */
    private int selectedStars;
    /**
     * Null or empty means event names are logged without a suffix.
     */
    private String logSuffix;
    private String rateUrl = "https://play.google.com/store/apps/details?id=com.ixlefen.android.emojidiy&referrer=utm_source%3Drate_us";
    private final String dialogEvent = "rate_dialog";
    private final String buttonEvent = "rate_button";
    private final String feedbackEvent = "rate_feedback";
    private final String starEvent = "rate_star";
    private final String starKey = "star";

    private final void logCtaClick(boolean isRate) {
        Bundle bundle = Analytics.newBundle();

        // With suffix "_home", a rating-step click logs "rate_button_home" and a feedback-step
        // click logs "rate_feedback_home".
        Analytics.logEvent(appendLogSuffix(isRate ? this.buttonEvent : this.feedbackEvent, this.logSuffix), "click", bundle);
    }

    private final void logDialogShow(int count) {
        Bundle bundle = Analytics.newBundle();

        Analytics.logEvent(appendLogSuffix(this.dialogEvent, this.logSuffix), "show", bundle);
    }

    private final void logFeedbackShow() {
        Bundle bundle = Analytics.newBundle();

        Analytics.logEvent(appendLogSuffix(this.feedbackEvent, this.logSuffix), "show", bundle);
    }

    private final void logStarRating() {
        Bundle bundle = Analytics.newBundle();

        // The star count is sent as text, for example "3" after tapping the third star.
        bundle.putString(this.starKey, String.valueOf(this.selectedStars));
        Analytics.logEvent(appendLogSuffix(this.starEvent, this.logSuffix), "click", bundle);
    }

    /**
     * Static entry point; Companion.show may decide not to show anything.
     */
    public static final void showDialog(FragmentManager manager, String tag, String logSuffix) {
        Companion.show(manager, tag, logSuffix);
    }

    /**
     * Static accessors like this one let the anonymous animator listener in animateToFeedback
     * reach the private view fields.
     */
    public static final TextView getCtaTV(RateDialogFragment fragment) {
        return fragment.ctaTV;
    }

    public static final View getRootView(RateDialogFragment fragment) {
        return fragment.rootView;
    }

    public static final View[] getStarIVs(RateDialogFragment fragment) {
        return fragment.starIVs;
    }

    public static final TextView getTitleTV(RateDialogFragment fragment) {
        return fragment.titleTV;
    }

    // Fades out the star rating and fades back in as a feedback prompt
    private final void animateToFeedback() {
        // Logged before the fade starts, so the event is recorded even if the fragment is removed
        // before the animation ends.
        this.logFeedbackShow();
        View rootView = this.rootView;

        rootView.animate().alpha(0.0F).setDuration(100L).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The fade-out may finish after the fragment is removed; touching views then
                // would use a dead dialog.
                if (RateDialogFragment.this.isAdded()) {
                    View rootView2 = RateDialogFragment.getRootView(RateDialogFragment.this);

                    // ViewPropertyAnimator keeps its listener across animations; clearing it stops
                    // the fade-in below from running this callback again when it ends.
                    rootView2.animate().setListener(null);
                    for (View starIV : RateDialogFragment.getStarIVs(RateDialogFragment.this)) {
                        // Hiding the stars is what switches the dialog to the feedback step:
                        // onCtaClick and logClose test the first star's visibility.
                        starIV.setVisibility(View.GONE);
                    }

                    TextView titleTV = RateDialogFragment.getTitleTV(RateDialogFragment.this);

                    titleTV.setText(RateDialogFragment.this.getString(R.string.feedback_content));
                    TextView ctaTV = RateDialogFragment.getCtaTV(RateDialogFragment.this);

                    ctaTV.setText(RateDialogFragment.this.getString(R.string.Feedback));
                    TextView ctaTV2 = RateDialogFragment.getCtaTV(RateDialogFragment.this);

                    ctaTV2.setAllCaps(true);
                    View rootView3 = RateDialogFragment.getRootView(RateDialogFragment.this);

                    rootView3.animate().alpha(1.0F).setDuration(100L).start();
                }
            }
        }).start();
    }

    private final View createContentView() {
        // Inflated with no parent because the Dialog's own window holds the view.
        View view = View.inflate(this.getContext(), R.layout.rate_us_dialog, null);
        this.rootView = view;
        // The array order matters: the star at index i stands for a rating of i + 1.
        View[] it = new View[]{view.findViewById(R.id.star_iv1), view.findViewById(R.id.star_iv2), view.findViewById(R.id.star_iv3), view.findViewById(R.id.star_iv4), view.findViewById(R.id.star_iv5)};
        this.starIVs = it;
        View foundView = view.findViewById(R.id.title_tv);
        this.titleTV = (TextView)foundView;
        foundView = view.findViewById(R.id.cta_tv);
        this.ctaTV = (TextView)foundView;
        // One shared listener serves the button, the close icon and all stars, and dispatches on
        // the view id.
        View.OnClickListener listener = v -> onContentClick(this, v);
        TextView ctaTV = this.ctaTV;

        ctaTV.setOnClickListener(listener);
        view.findViewById(R.id.close_iv).setOnClickListener(listener);
        View[] starIVs = this.starIVs;
        for (View starIV : starIVs) {
            starIV.setOnClickListener(listener);
        }

        // Starts with no stars selected, so the button stays disabled until a star is tapped.
        this.setRating(0);
        return view;
    }

    private static final void onContentClick(RateDialogFragment fragment, View v) {
        // Clicks after the state is saved are ignored, because dismiss() would throw an
        // IllegalStateException at that point.
        if (fragment.isStateSaved()) {
            return;
        }
        switch(v.getId()) {
            case R.id.cta_tv:
                fragment.onCtaClick();
                return;
            case R.id.close_iv:
                // logClose still reads the current star visibility, so the close event carries the
                // name of the step that was showing.
                fragment.dismiss();
                fragment.logClose();
                return;
            default:
                return;
            case R.id.star_iv1:
            case R.id.star_iv2:
            case R.id.star_iv3:
            case R.id.star_iv4:
            case R.id.star_iv5:
                int star;
                // Maps the tapped id to a rating. For example, tapping star_iv3 gives 3, which
                // selects the first three stars and logs "3".
                switch(v.getId()) {
                    case R.id.star_iv1:
                        star = 1;
                        break;
                    case R.id.star_iv2:
                        star = 2;
                        break;
                    case R.id.star_iv3:
                        star = 3;
                        break;
                    case R.id.star_iv4:
                        star = 4;
                        break;
                    case R.id.star_iv5:
                        star = 5;
                        break;
                    default:
                        return;
                }

                fragment.setRating(star);
                fragment.logStarRating();
        }
    }

    private final String appendLogSuffix(String event, String logSuffix) {
        // Null and "" are treated the same, so both return the bare event name.
        boolean isEmpty = logSuffix == null || logSuffix.length() == 0;

        return !isEmpty ? event + logSuffix : event;
    }

    private static final void onDialogShown(RateDialogFragment fragment, DialogInterface dialog) {
        // The count is stored under "rate_dialog_show_cnt" and increases only when the dialog
        // actually appears. Companion.show reads it to block a repeat of the "rate" prompt.
        int showCnt = AppPrefs.getInstance().getInt("rate_dialog_show_cnt", 0);
        AppPrefs.getInstance().putInt("rate_dialog_show_cnt", showCnt + 1);
        fragment.logDialogShow(showCnt + 1);
    }

    private static final boolean onDialogKey(RateDialogFragment fragment, DialogInterface dialog, int keyCode, KeyEvent event) {
        // Action 1 is ACTION_UP and key 4 is KEYCODE_BACK, so one Back press logs one close.
        // Returning false lets the dialog go on to handle Back and cancel itself.
        if (event.getAction() == 1 && keyCode == 4) {
            fragment.logClose();
        }

        return false;
    }

    private final void onCtaClick() {
        View[] starIVs = this.starIVs;
        boolean isEmpty = false;
        // Guards the starIVs[0] read below.
        if (starIVs.length == 0) {
            isEmpty = true;
        }

        if (!isEmpty) {
            View ratingIV = starIVs[0];
            Context context = ratingIV.getContext();
            // Stars still visible: the rating step; otherwise the feedback step
            if (ratingIV.getVisibility() == 0) {
                // Only a full rating (5 of 5) goes to the store. For example, 4 stars leads to the
                // feedback prompt instead.
                if (this.selectedStars == this.starIVs.length) {
                    this.dismiss();
                    AppUtils.openUrl(context, this.rateUrl);
                    AppPrefs.getInstance().putBoolean("rated_five_star", true);
                } else {
                    this.animateToFeedback();
                }

                // Stores the fixed value 1161 on every rating-step click, whichever branch ran
                // above.
                AppPrefs.getInstance().putInt("rated_version_code", 1161);
                this.logCtaClick(true);
            } else {
                this.dismiss();
                // The feedback email address comes from the feedback_email string resource.
                AppUtils.sendEmail(context, context.getString(R.string.feedback_email));
                this.logCtaClick(false);
            }
        }
    }

    private final void setRating(int stars) {
        // Out-of-range input is clamped, so setRating(7) stores 5 and setRating(-1) stores 0.
        int numOfStars = this.starIVs.length;
        int clampedStars;
        if (stars < 0) {
            clampedStars = 0;
        } else if (stars > numOfStars) {
            clampedStars = numOfStars;
        } else {
            clampedStars = stars;
        }

        this.selectedStars = clampedStars;
        TextView ctaTV = this.ctaTV;
        ctaTV.setEnabled(this.selectedStars > 0);
        if (numOfStars > 0) {
            for(int i = 0; i < numOfStars; ++i) {
                // Fills the stars from the left. With 2 selected, indices 0 and 1 are selected and
                // 2 to 4 are not.
                this.starIVs[i].setSelected(i < this.selectedStars);
            }

        }
    }

    private final void logClose() {
        View[] starIVs = this.starIVs;
        // Visibility 0 is View.VISIBLE, which means the stars, and so the rating step, are still
        // showing.
        boolean ratingShown = starIVs.length != 0 && starIVs[0].getVisibility() == 0;
        String event = ratingShown ? this.dialogEvent : this.feedbackEvent;
        Bundle bundle = Analytics.newBundle();

        Analytics.logEvent(this.appendLogSuffix(event, this.logSuffix), "close", bundle);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The arguments come from Companion.show; when they are absent, logSuffix stays null and
        // events carry no suffix.
        Bundle extras = this.getArguments();

        if (extras != null) {
            this.logSuffix = extras.getString("log_suffix");
        }

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        FragmentActivity lifecycleActivity = this.getLifecycleActivity();
        if (lifecycleActivity == null) {
            throw new IllegalStateException("");
        } else {
            // createContentView runs here, so every view field is null until the dialog has been
            // created.
            Dialog dialog = new Dialog(lifecycleActivity, R.style.MyDialog);
            dialog.setContentView(this.createContentView());
            // Only the close icon, the button or Back can end the dialog; a tap outside it does
            // not.
            dialog.setCanceledOnTouchOutside(false);
            // Counting and logging happen when the dialog is really shown, not when it is created.
            dialog.setOnShowListener(shownDialog -> onDialogShown(this, shownDialog));
            dialog.setOnKeyListener((keyDialog, keyCode, event) -> onDialogKey(this, keyDialog, keyCode, event));
            return dialog;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics metrics = new DisplayMetrics();
        Activity activity = this.getLifecycleActivity();
        if (activity != null) {
            WindowManager windowManager = activity.getWindowManager();
            if (windowManager != null) {
                Display display = windowManager.getDefaultDisplay();
                if (display != null) {
                    // If the activity, window manager or display is missing, the metrics keep
                    // their default values.
                    display.getMetrics(metrics);
                }
            }
        }

        Dialog dialog = this.getDialog();
        if (dialog != null) {
            Window dialogWindow = dialog.getWindow();
            if (dialogWindow != null) {
                WindowManager.LayoutParams attributes = dialogWindow.getAttributes();
                if (attributes != null) {
                    // The current height is passed back unchanged, so only the width is
                    // overridden.
                    int height = attributes.height;
                    dialog = this.getDialog();
                    if (dialog != null) {
                        Window window = dialog.getWindow();
                        if (window != null) {
                            // 88% of the screen width, keeping the current height
                            window.setLayout((int)(metrics.widthPixels * 0.88), height);
                        }
                    }
                }
            }
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public final void show(FragmentManager fragmentManager, String tag, String logSuffix) {
            // The default "rate" prompt is only shown once
            if ("rate".equals(tag) && AppPrefs.getInstance().getInt("rate_dialog_show_cnt", 0) >= 1) return;
            RateDialogFragment fragment = new RateDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putString("log_suffix", logSuffix);
            fragment.setArguments(bundle);
            // If the manager's state is already saved, nothing is shown and the counter does not
            // change.
            fragment.showAllowingStateLoss(fragmentManager, tag);
        }
    }
}
