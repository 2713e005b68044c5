/*
 * Shows an interstitial through the ShareHelper that the ad harness returns, configured with one
 * slot, s. The first show asks for an ad that has not loaded yet. The listener calls show again
 * once loaded, giving the events loaded, shown, closed, after which the slot is no longer ready.
 */
package share;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import ads.core.TestAds;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ShareHelperTest {

    /**
     * One slot, s, whose only unit is applovin, so any shown ad comes through that network.
     */
    private static final String SLOTS = "[{\"slotId\":\"s\",\"times\":[2000],\"slotUnits\":["
            + "{\"adSource\":\"applovin\",\"unitId\":\"applovin_s\",\"impressLevel\":1,\"reqLevel\":1}]}]";

    @Test
    public void anInterstitialShownOnceLoadedReportsBackThroughAppLovin() throws Exception {
        ShareHelper interstitial = TestAds.start(TestAds.slots(SLOTS), null).getAdLoaderFilter();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TestAds.Recorder listener = new TestAds.Recorder() {
            @Override
            public void onAdLoaded(String id) {
                super.onAdLoaded(id);
                interstitial.show(activity, id, null);
            }
        };
        interstitial.show(activity, "s", listener);
        TestAds.idle(2000);
        assertEquals(Arrays.asList("loaded:s", "shown:s", "closed:s"), listener.events);
        // The shown ad has been used, so the slot reports not ready.
        assertEquals(false, interstitial.isReady("s"));
    }
}
