/*
 * Checks SlotStore's lookup and level rules. Online slots replace the defaults as a set, and a
 * slot's units come back ordered by impressLevel from highest down. nextReqLevel steps to the next
 * request level that has units, and getLoadTimeout reads a level's timeout from the slot's times.
 */
package ads.core;

import com.synovik.mediation.model.Slot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class SlotStoreTest {

    private static final String DEFAULT = "[{\"slotId\":\"a\",\"slotUnits\":[{\"unitId\":\"d1\"}]},"
            + "{\"slotId\":\"b\",\"slotUnits\":[{\"unitId\":\"d2\"}]}]";
    private static final String ONLINE = "[{\"slotId\":\"a\",\"times\":[500,800],\"slotUnits\":["
            + "{\"unitId\":\"u1\",\"impressLevel\":1,\"reqLevel\":1},"
            + "{\"unitId\":\"u3\",\"impressLevel\":3,\"reqLevel\":1},"
            + "{\"unitId\":\"u2\",\"impressLevel\":2,\"reqLevel\":3}]}]";

    @Test
    public void onlineSlotsWinAndTheirUnitsRunByImpressLevel() throws Exception {
        SlotStore store = new SlotStore();
        store.setDefaultSlots(TestAds.slots(DEFAULT));
        // With only defaults set, lookups answer from the default slots.
        assertEquals("d2", store.getSlot("b").slotUnits.get(0).unitId);

        store.setOnlineSlots(TestAds.slots(ONLINE));
        Slot a = store.getSlot("a");
        // The order follows impressLevel 3, 2, 1, whatever the list order or reqLevel.
        assertEquals("u3", a.slotUnits.get(0).unitId);
        assertEquals("u2", a.slotUnits.get(1).unitId);
        assertEquals("u1", a.slotUnits.get(2).unitId);
        // Online slots replace the default set as a whole.
        assertNull(store.getSlot("b"));
    }

    @Test
    public void levelsAndTheirTimeouts() throws Exception {
        SlotStore store = new SlotStore();
        Slot a = TestAds.slots(ONLINE).get(0);
        // -1 asks for the first level, 1. After 1 comes 3 because no unit uses level 2, and after
        // 3 the result -1 means no level is left.
        assertEquals(1, store.nextReqLevel(a, -1));
        assertEquals(3, store.nextReqLevel(a, 1));
        assertEquals(-1, store.nextReqLevel(a, 3));
        assertEquals(500, store.getLoadTimeout(a, 1));
        // Level 2 has no units: the first level above it, 3, gives its timeout.
        assertEquals(800, store.getLoadTimeout(a, 2));
        a.times = null;
        // With no times the timeout falls back to 2000 ms.
        assertEquals(2000, store.getLoadTimeout(a, 1));
    }
}
