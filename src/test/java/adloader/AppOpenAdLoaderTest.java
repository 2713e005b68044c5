/*
 * Checks the loader that getBannerLoader returns. It walks a slot's request levels and falls back
 * when a level times out, it reports show and close under the slot id, and it requests nothing
 * while the filter holds. Each test starts the core through TestAds.start with its own slots and
 * filter, then advances the main looper's clock with TestAds.idle. Each test then compares the
 * recorder's ordered events and the unit-level TestAds.states.
 */
package adloader;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

import ads.core.AdManager;
import ads.core.TestAds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppOpenAdLoaderTest {

    // Level 1 names a source no adapter serves, so only its timeout moves the load to level 2.
    private static final String SLOTS = "[{\"slotId\":\"s\",\"times\":[1000,1000],\"slotUnits\":["
            + "{\"adSource\":\"none\",\"unitId\":\"none_s\",\"impressLevel\":2,\"reqLevel\":1},"
            + "{\"adSource\":\"admob\",\"unitId\":\"admob_s\",\"impressLevel\":1,\"reqLevel\":2}]}]";

    @Test
    public void aLevelWithoutAdFallsBackToTheNextAfterItsTimeout() throws Exception {
        AppOpenAdLoader loader = TestAds.start(TestAds.slots(SLOTS), null).getBannerLoader();
        TestAds.Recorder listener = new TestAds.Recorder();
        loader.loadAd("s", listener);
        // 900 ms is still inside level 1's 1000 ms timeout, so no level has answered yet.
        TestAds.idle(900);
        assertTrue(listener.events.isEmpty());
        // By 2900 ms level 1 has timed out and the admob unit at level 2 has loaded. The caller
        // sees one loaded event and no failure for the skipped level.
        TestAds.idle(2000);
        assertEquals(Collections.singletonList("loaded:s"), listener.events);
        assertTrue(loader.isSlotReady("s"));
    }

    @Test
    public void aShownAdReportsShownThenClosedToTheCallerUnderTheSlotId() throws Exception {
        AdManager sdk = TestAds.start(TestAds.defaultAdm(), null);
        AppOpenAdLoader loader = sdk.getBannerLoader();
        TestAds.Recorder listener = new TestAds.Recorder();
        loader.loadAd("splash_appopen", listener);
        TestAds.idle(1000);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        loader.showAd(activity, "splash_appopen");
        TestAds.idle(1000);
        assertEquals(Arrays.asList("loaded:splash_appopen", "shown:splash_appopen", "closed:splash_appopen"),
                listener.events);
        // Showing uses the ad up, so the slot is no longer ready.
        assertFalse(loader.isSlotReady("splash_appopen"));
        // The reporter names units, not slots, and records the request, load, show and close steps
        // of the one admob unit in that order.
        assertEquals(Arrays.asList("admob_splash_appopen request", "admob_splash_appopen loaded",
                "admob_splash_appopen shown", "admob_splash_appopen closed"), TestAds.states);
    }

    @Test
    public void nothingLoadsWhileFiltered() throws Exception {
        // A filter that always returns true blocks the load. The caller gets one failure and no
        // unit is ever requested, so states stays empty.
        AppOpenAdLoader loader = TestAds.start(TestAds.defaultAdm(), () -> true).getBannerLoader();
        TestAds.Recorder listener = new TestAds.Recorder();
        loader.loadAd("splash_appopen", listener);
        TestAds.idle(5000);
        assertEquals(Collections.singletonList("failed:splash_appopen"), listener.events);
        assertTrue(TestAds.states.isEmpty());
    }
}
