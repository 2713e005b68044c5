/*
 * Checks that SlotTimeoutTimer watches a slot's keys until its timeout and reports the slot once.
 * It reports loaded if a key becomes ready in time and failed if none does. Events carry the
 * slot's id.
 */
package app.timer;

import com.synovik.mediation.model.Slot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

import ads.core.TestAds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SlotTimeoutTimerTest {

    private static Slot slot() {
        Slot slot = new Slot();
        slot.slotId = "slot";
        return slot;
    }

    @Test
    public void aKeyReadyBeforeTheTimeoutReportsLoadedOnceAndNoTimeout() {
        boolean[] ready = {false};
        TestAds.Recorder listener = new TestAds.Recorder();
        // Only key "b" can become ready, and only after the flag is set, so readiness must be
        // checked again after start.
        SlotTimeoutTimer timer = new SlotTimeoutTimer(slot(), 1000, listener, key -> ready[0] && key.equals("b"), "a", "b");
        timer.start();
        TestAds.idle(400);
        assertFalse(timer.isFinished());
        ready[0] = true;
        TestAds.idle(3000);
        assertTrue(timer.isFinished());
        // There is one loaded event and no failure, even though the 1000 ms timeout has long
        // passed.
        assertEquals(Collections.singletonList("loaded:slot"), listener.events);
    }

    @Test
    public void noKeyReadyByTheTimeoutReportsTheSlotFailed() {
        TestAds.Recorder listener = new TestAds.Recorder();
        SlotTimeoutTimer timer = new SlotTimeoutTimer(slot(), 1000, listener, key -> false, "a");
        timer.start();
        TestAds.idle(900);
        // At 900 ms the 1000 ms timeout has not yet fired.
        assertTrue(listener.events.isEmpty());
        TestAds.idle(3000);
        assertEquals(Arrays.asList("failed:slot"), listener.events);
    }
}
