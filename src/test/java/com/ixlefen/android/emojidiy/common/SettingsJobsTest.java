/*
 * Walks through settings as a user would, starting from the main screen launched by AppHost, and
 * checks where each entry leads. openSettings clicks My Emojis and then its more button and builds
 * the settings screen from the start that click recorded. next does that step for any activity,
 * and tap clears older recorded starts, clicks, runs 500 ms of looper time and returns the one new
 * start, or null when the click opened no activity. Preferences and the rate dialog's once-only
 * state carry over between steps, so the order of taps matters.
 */
package com.ixlefen.android.emojidiy.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlefen.android.emojidiy.AppHost;
import com.ixlefen.android.emojidiy.MainApplication;
import com.ixlefen.android.emojidiy.R;
import com.ixlefen.android.emojidiy.billing.BillingRepository;
import com.ixlefen.android.emojidiy.billing.RemoveAdsActivity;
import com.ixlefen.android.emojidiy.main.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import app.util.SystemUtils;
import testing.BackendRule;

/** Settings (from My Emojis), the rate dialog and Remove Ads that it opens. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    private static SettingsActivity openSettings() throws Exception {
        MainActivity main = AppHost.launch();
        main.findViewById(R.id.imageView_top_my_emojis).performClick();
        // Lets the My Emojis page come up inside the main activity so its more button can be
        // found.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.iv_my_emojis_more).performClick();
        return next(main, SettingsActivity.class);
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // Consumes the oldest recorded start, so the caller must not have taken it already.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The new activity is built from the recorded intent, extras included.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static Intent tap(Activity activity, int id) {
        while (shadowOf(activity).getNextStartedActivity() != null) ;
        activity.findViewById(id).performClick();
        // Half a second of looper time, so work the click posts with a delay has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void settingsEntriesLeadToTheirTargets() throws Exception {
        SettingsActivity settings = openSettings();
        assertEquals("3.6.5.406", ((TextView) settings.findViewById(R.id.tv_settings_version)).getText().toString());

        ImageView toggle = settings.findViewById(R.id.iv_settings_share_bg_switch);
        // getCreatedFromResId tells which drawable the toggle shows; icon_on_v35 is the on state.
        assertEquals(R.drawable.icon_on_v35, shadowOf(toggle.getDrawable()).getCreatedFromResId());
        toggle.performClick();
        // With a default of true, this only passes if the click wrote false.
        assertFalse(SystemUtils.getPreferenceBoolean(settings, "is_white_background", true));
        assertEquals(R.drawable.icon_off, shadowOf(toggle.getDrawable()).getCreatedFromResId());

        // Feedback opens an email composer: SENDTO with a mailto address.
        Intent email = tap(settings, R.id.tv_settings_feedback);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto:feedback@app-backend.example", email.getDataString());
        Intent privacy = tap(settings, R.id.tv_settings_privacy_policy);
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals("https://privacy.example/Sticker_Privacy_Policy.txt", privacy.getDataString());
        // This entry opens the store's subscriptions page.
        assertEquals("https://play.google.com/store/account/subscriptions",
                tap(settings, R.id.tv_turn_to_gp).getDataString());
        Intent removeAds = tap(settings, R.id.tv_settings_no_ads);
        assertEquals(RemoveAdsActivity.class.getName(), removeAds.getComponent().getClassName());
        // Remove Ads gets source "1" when opened from this entry.
        assertEquals("1", removeAds.getStringExtra("source"));
        // Rate us starts no activity; it shows a dialog fragment tagged "settings", checked to be
        // showing below.
        assertNull(tap(settings, R.id.tv_settings_rate_us));
        assertTrue(((RateDialogFragment) settings.getSupportFragmentManager().findFragmentByTag("settings"))
                .requireDialog().isShowing());
    }

    @Test
    public void rateDialogSendsFiveStarsToTheStoreAndFewerToFeedbackAndPromptsOnce() throws Exception {
        SettingsActivity settings = openSettings();
        tap(settings, R.id.tv_settings_rate_us);
        Dialog dialog = ((RateDialogFragment) settings.getSupportFragmentManager().findFragmentByTag("settings")).requireDialog();
        // Four stars, then the call-to-action: below five stars the dialog switches to its
        // feedback step instead of sending to the store.
        dialog.findViewById(R.id.star_iv4).performClick();
        dialog.findViewById(R.id.cta_tv).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(settings.getString(R.string.rate_dlg_feedback_title),
                ((TextView) dialog.findViewById(R.id.title_tv)).getText().toString());
        // In the feedback step the same button sends the email intent, and hasRatedFiveStar stays
        // false.
        dialog.findViewById(R.id.cta_tv).performClick();
        assertEquals("mailto:feedback@app-backend.example", shadowOf(settings).getNextStartedActivity().getDataString());
        assertFalse(RateDialogFragment.hasRatedFiveStar());

        // Reopens the dialog; the fragment found again under "settings" is the new one.
        tap(settings, R.id.tv_settings_rate_us);
        dialog = ((RateDialogFragment) settings.getSupportFragmentManager().findFragmentByTag("settings")).requireDialog();
        dialog.findViewById(R.id.star_iv5).performClick();
        dialog.findViewById(R.id.cta_tv).performClick();
        // Five stars send the user straight to the store, with no feedback step.
        Intent store = shadowOf(settings).getNextStartedActivity();
        // The store intent is aimed at the store app's package, with the app's details page and a
        // rate_us referrer.
        assertEquals("com.android.vending", store.getPackage());
        assertEquals("https://play.google.com/store/apps/details?id=com.ixlefen.android.emojidiy&referrer=utm_source%3Drate_us",
                store.getDataString());
        assertTrue(RateDialogFragment.hasRatedFiveStar());

        // The app's own prompt (the "rate" tag) is not shown again once the dialog has been seen.
        assertNull(RateDialogFragment.show(settings.getSupportFragmentManager(), "rate", null));
    }

    @Test
    public void removeAdsOffersBothSubscriptionsAndBuyingAnswersUnpaid() throws Exception {
        SettingsActivity settings = openSettings();
        // Clicked directly, not through tap, so the recorded start is left for next to take.
        settings.findViewById(R.id.tv_settings_no_ads).performClick();
        RemoveAdsActivity removeAds = next(settings, RemoveAdsActivity.class);
        TextView month = removeAds.findViewById(R.id.tv_remove_ads_price_current_month);
        TextView year = removeAds.findViewById(R.id.tv_remove_ads_price_current_year);
        // The prices are filled in after the screen opens, so the check waits until both labels
        // have text.
        BackendRule.await(() -> month.length() > 0 && year.length() > 0);
        // The store has no prices for app_full_sub_monthly and app_full_sub_yearly: the fallbacks.
        assertEquals("$4.99/month", month.getText().toString());
        assertEquals("$49.99/year", year.getText().toString());

        // Buying either plan starts no activity and leaves the screen open, since no store
        // completes the purchase.
        assertNull(tap(removeAds, R.id.tv_remove_ads_btn_month));
        assertNull(tap(removeAds, R.id.tv_remove_ads_btn_year));
        assertFalse(removeAds.isFinishing());
        assertFalse(BillingRepository.Companion.getInstance(MainApplication.appContext).isSubscribed());
    }
}
