/*
 * Launches the app once and follows its ads by counting FirebaseAnalytics log lines. One
 * interstitial is loaded and shown at start, a native ad is filled into the community header, and
 * a second interstitial is shown when the My Emojis tab is tapped. The events helper scans
 * Robolectric's ShadowLog, so counts add up over the whole test. Each check therefore compares
 * against the running total, not against the events of a single step.
 */
package com.ixlefen.android.emojidiy.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ixlefen.android.emojidiy.AppHost;
import com.ixlefen.android.emojidiy.R;
import com.ixlefen.android.emojidiy.home.HomeFragment;
import com.ixlefen.android.emojidiy.home.community.CommunityFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import testing.BackendRule;

/**
 * Ads as the screens call them, through app.ads2.AdManager to the ad stand-ins, seen in
 * the app's own ad reporting (AdmReporter's analytics events): the splash loads the interstitial
 * that HomeFragment shows, the community header renders the native ad, and the My Emojis tab shows
 * MainActivity's interstitial. (The rewarded path through AdManager is app.ads2.AdManagerTest's.)
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenAdsTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * Counts the log lines under the FirebaseAnalytics tag whose message starts with "event ",
     * then the name, then a space. The trailing space stops a name from matching a longer event
     * name that begins with it, so "splash_interstitial_shown" would not also count an event named
     * "splash_interstitial_shown_x".
     */
    private static long events(String name) {
        return ShadowLog.getLogsForTag("FirebaseAnalytics").stream()
                .filter(log -> log.msg.startsWith("event " + name + " ")).count();
    }

    @Test
    public void theSplashHomeCommunityAndMyEmojisAdsReachTheStandIns() throws Exception {
        MainActivity main = AppHost.launch();
        assertEquals(1, events("splash_interstitial_loaded"));
        assertEquals(1, events("splash_interstitial_shown"));

        Fragment home = main.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName());
        CommunityFragment community = (CommunityFragment) home.getChildFragmentManager().findFragmentByTag("f0");
        // The community binding and its ad placeholder fill asynchronously, so this polls until at
        // least one child view has been added.
        BackendRule.await(() -> community.getItemBinding() != null
                && community.getItemBinding().flAdsPlaceholder.getChildCount() > 0);
        ViewGroup ad = community.getItemBinding().flAdsPlaceholder;
        assertTrue(((TextView) ad.findViewById(R.id.native_ad_title)).getText().length() > 0);

        main.findViewById(R.id.imageView_top_my_emojis).performClick();
        // The My Emojis interstitial is logged under the same event name as the splash one, so the
        // total rises from 1 to 2.
        BackendRule.await(() -> events("splash_interstitial_shown") == 2);
    }
}
