/*
 * Checks the app's AdManager facade end to end on top of the ad core. initSdk takes its slots from
 * the config cached in preferences under AdConfigManager's name, else from default_adm. The
 * facade's load, show and reward calls report through the caller's recorder, and a subscribed user
 * gets failures instead of ads. setUp overwrites the cached config and forgets the core's slots,
 * and tearDown clears the subscription, because both live in process-wide singletons.
 */
package app.ads2;

import android.app.Activity;

import com.ixlefen.android.emojidiy.ad.config.AdConfigManager;
import com.ixlefen.android.emojidiy.billing.BillingRepository;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;

import ads.core.TestAds;
import app.util.AppPreferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    /**
     * Config in the cached form, errorCode plus data.adSlotList, holding only the admob
     * interstitial slot "cached" with a 2000 ms timeout.
     */
    private static final String CACHED = "{\"errorCode\":0,\"data\":{\"adSlotList\":[{\"slotId\":\"cached\","
            + "\"times\":[2000],\"slotUnits\":[{\"adSource\":\"admob\",\"adtype\":\"interstitial\","
            + "\"impressLevel\":1,\"reqLevel\":1,\"unitId\":\"admob_cached\"}]}]}}";

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppPreferences.getDefault().putString(AdConfigManager.Companion.getPrefName(), "");
        TestAds.forgetSlots();
    }

    @After
    public void tearDown() {
        setSubscribed(false);
    }

    /**
     * No store is here to sell a subscription, so the test sets the repository's state itself, then
     * lets the ad facade read it as the repository's subscription listener does.
     */
    private static void setSubscribed(boolean subscribed) {
        try {
            // The field is found by name, so renaming subscribed in BillingRepository fails every
            // test that calls this.
            Field field = BillingRepository.class.getDeclaredField("subscribed");
            field.setAccessible(true);
            field.setBoolean(BillingRepository.Companion.getInstance(RuntimeEnvironment.getApplication()), subscribed);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        AdManager.INSTANCE.refreshSubscribed();
    }

    private TestAds.Recorder loadInterstitial(String slotId) {
        TestAds.Recorder listener = new TestAds.Recorder();
        AdManager.INSTANCE.loadInterstitial(activity, slotId, listener);
        // Waits 5000 ms, well past the 2000 ms timeout in CACHED, before the events are read.
        TestAds.idle(5000);
        return listener;
    }

    @Test
    public void slotsComeFromTheCachedConfigElseFromDefaultAdm() {
        AdManager.INSTANCE.initSdk();
        assertEquals(Collections.singletonList("loaded:splash_interstitial"), loadInterstitial("splash_interstitial").events);

        AppPreferences.getDefault().putString(AdConfigManager.Companion.getPrefName(), CACHED);
        AdManager.INSTANCE.initSdk();
        assertEquals(Collections.singletonList("loaded:cached"), loadInterstitial("cached").events);
        // splash_interstitial now fails, so the cached config replaces the default slots instead
        // of adding to them.
        assertEquals(Collections.singletonList("failed:splash_interstitial"), loadInterstitial("splash_interstitial").events);
    }

    @Test
    public void aShowThroughTheFacadeReachesTheStandInAndReportsBack() {
        AdManager.INSTANCE.initSdk();
        TestAds.Recorder listener = new TestAds.Recorder();
        // One call loads and then shows, so loaded, shown and closed all reach the listener.
        AdManager.INSTANCE.showInterstitialWithCallback(activity, "splash_interstitial", listener);
        TestAds.idle(5000);
        assertEquals(Arrays.asList("loaded:splash_interstitial", "shown:splash_interstitial",
                "closed:splash_interstitial"), listener.events);
        assertFalse(AdManager.INSTANCE.isInterstitialReady("splash_interstitial"));
    }

    @Test
    public void aSubscribedUserGetsNoAds() {
        AdManager.INSTANCE.initSdk();
        // The subscription is set after initSdk, so the facade has to honour a subscription that
        // begins at run time.
        setSubscribed(true);
        TestAds.Recorder listener = new TestAds.Recorder();
        AdManager.INSTANCE.showInterstitialWithCallback(activity, "splash_interstitial", listener);
        AdManager.INSTANCE.showRewardAd(activity, "random_reward", listener);
        TestAds.idle(5000);
        // Both calls fail, in call order, and no native ad is ready either.
        assertEquals(Arrays.asList("failed:splash_interstitial", "failed:random_reward"), listener.events);
        assertFalse(AdManager.INSTANCE.isNativeReady("home_native"));
    }

    @Test
    public void theRewardedPathGrantsItsReward() {
        AdManager.INSTANCE.initSdk();
        TestAds.Recorder callback = new TestAds.Recorder();
        AdManager.INSTANCE.showRewardAd(activity, "random_reward", callback);
        TestAds.idle(5000);
        // The reward arrives between shown and closed.
        assertEquals(Arrays.asList("loaded:random_reward", "shown:random_reward", "reward:random_reward",
                "closed:random_reward"), callback.events);
    }
}
