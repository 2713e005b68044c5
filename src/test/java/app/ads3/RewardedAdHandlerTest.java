/*
 * Checks the rewarded handler that getInterstitialLoader returns. After a load the slot has an ad;
 * showing it reports shown, reward and closed to the caller and uses the ad up. This holds both
 * for the admob unit from default_adm and for an applovin unit, and TestAds.states checks the same
 * steps at unit level.
 */
package app.ads3;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import ads.core.TestAds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RewardedAdHandlerTest {

    @Test
    public void aShownRewardedAdGrantsItsRewardToTheCaller() throws Exception {
        RewardedAdHandler rewarded = TestAds.start(TestAds.defaultAdm(), null).getInterstitialLoader();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TestAds.Recorder callback = new TestAds.Recorder();
        rewarded.loadRewardAd(activity, "random_reward", callback);
        TestAds.idle(1000);
        // The load finished within 1000 ms, so the ad is available before the show.
        assertTrue(rewarded.hasAvailableAd("random_reward"));
        rewarded.showRewardAd(activity, "random_reward");
        TestAds.idle(1000);
        assertEquals(Arrays.asList("loaded:random_reward", "shown:random_reward", "reward:random_reward",
                "closed:random_reward"), callback.events);
        // The shown ad has been consumed.
        assertFalse(rewarded.hasAvailableAd("random_reward"));
        // Unit-level steps keep the same order, with the reward between shown and closed.
        assertEquals(Arrays.asList("admob_random_reward request", "admob_random_reward loaded",
                "admob_random_reward shown", "admob_random_reward reward", "admob_random_reward closed"),
                TestAds.states);
    }

    @Test
    public void anAppLovinRewardedAdGrantsItsRewardToo() throws Exception {
        // A single applovin unit at request level 1 with a 2000 ms timeout and no impressLevel.
        RewardedAdHandler rewarded = TestAds.start(TestAds.slots("[{\"slotId\":\"r\",\"times\":[2000],"
                + "\"slotUnits\":[{\"adSource\":\"applovin\",\"unitId\":\"applovin_r\",\"reqLevel\":1}]}]"), null)
                .getInterstitialLoader();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TestAds.Recorder callback = new TestAds.Recorder();
        rewarded.loadRewardAd(activity, "r", callback);
        TestAds.idle(1000);
        rewarded.showRewardAd(activity, "r");
        TestAds.idle(1000);
        assertEquals(Arrays.asList("loaded:r", "shown:r", "reward:r", "closed:r"), callback.events);
        assertFalse(rewarded.hasAvailableAd("r"));
    }
}
