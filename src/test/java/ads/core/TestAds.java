/*
 * Shared setup for the ad-core tests. start resets the recorded states and the core's slot store,
 * builds an AdOption whose reporter hands back the given slots, initializes the single AdManager
 * and runs whatever is due on the main looper. slots and defaultAdm parse slot JSON with
 * LoganSquare, and idle moves Robolectric's looper clock. Recorder turns every AdCallback call
 * into a "kind:id" string so whole sequences can be compared.
 */
package ads.core;

import android.os.Bundle;
import android.os.Looper;

import com.bluelinelabs.logansquare.LoganSquare;
import com.synovik.mediation.model.Slot;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ads.adapter.AdConfig;
import ads.callback.AdStateListener;
import app.ads.AdMobMediationAdapter;
import app.ads3.AdCallback;
import applovin.adapter.AppLovinAdapter;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the ad SDK core as the app does (AdMob and AppLovin adapters, a reporter that supplies the
 * slots), and records what reaches a caller's listener under the names the screens override.
 */
public final class TestAds {

    /** State-listener events, as "unitId action". */
    public static final List<String> states = new ArrayList<>();

    private TestAds() {
    }

    /**
     * The SDK core is one per process and keeps its slot store; a fetch of the online config in an
     * earlier test would otherwise outrank the slots a test gives.
     */
    public static void forgetSlots() {
        try {
            // The private field is looked up by name, so renaming slotStore in AdManager makes
            // every test fail here with an AssertionError.
            Field field = AdManager.class.getDeclaredField("slotStore");
            field.setAccessible(true);
            field.set(AdManager.getInstance(), new SlotStore());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public static AdManager start(List<Slot> slots, Condition filter) {
        // states is static and outlives a test, so it is emptied before the new core can report
        // anything.
        states.clear();
        forgetSlots();
        AdStateListener reporter = (unitId, action, extras) -> states.add(unitId + " " + action);
        // The filter goes in as given; tests that pass null expect ads to load.
        AdOption option = new AdOption.Builder()
                .setAdUnits(Arrays.asList(new AdMobMediationAdapter(new AdConfig.Builder().build()),
                        new AppLovinAdapter(new AdConfig.Builder().build())))
                .setReporter(emitter -> emitter.onSuccess(slots))
                .setFilter(filter)
                .setCallback(reporter)
                .build();
        AdManager manager = AdManager.getInstance();
        manager.initialize(RuntimeEnvironment.getApplication(), option);
        manager.init(null);
        // A zero-length idle runs only the tasks already due, so work that init posts without
        // delay is finished before the test goes on.
        idle(0);
        return manager;
    }

    public static List<Slot> slots(String json) throws IOException {
        return LoganSquare.parseList(json, Slot.class);
    }

    public static List<Slot> defaultAdm() throws IOException {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("default_adm")) {
            return LoganSquare.parseList(in, Slot.class);
        }
    }

    public static void idle(long millis) {
        // The paused looper runs nothing on its own. idleFor advances the clock and runs the tasks
        // due in that span, so idle(900) followed by idle(2000) covers 2900 ms of scheduled
        // timeouts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Each callback appends "kind:id" in arrival order, so tests can assert exact sequences.
     */
    public static class Recorder extends AdCallback {
        public final List<String> events = new ArrayList<>();

        @Override
        public void onAdLoaded(String id) {
            events.add("loaded:" + id);
        }

        @Override
        public void onAdFailedToLoad(String id) {
            events.add("failed:" + id);
        }

        @Override
        public void onAdDisplayed(String id) {
            events.add("shown:" + id);
        }

        @Override
        public void onAdDismissed(String id) {
            events.add("closed:" + id);
        }

        @Override
        public void onAdClicked(String id) {
            events.add("clicked:" + id);
        }

        @Override
        public void onRewardEarned(String id) {
            events.add("reward:" + id);
        }
    }
}
