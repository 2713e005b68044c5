/*
 * Keeps two slot lists, online and default, each indexed by slot id, with every slot's units
 * sorted by impressLevel from highest to lowest. Lookups use the online set whenever it holds
 * anything and fall back to the default set otherwise. The timeout and next-level helpers read
 * only the Slot passed in and touch no stored state.
 */
package ads.core;

import app.log.AppLog;

import com.synovik.mediation.model.Slot;
import com.synovik.mediation.model.SlotUnit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class SlotStore {
    List<Slot> onlineSlots;
    List<Slot> defaultSlots;
    private HashMap<String, Slot> onlineSlotMap;
    private HashMap<String, Slot> defaultSlotMap;

    public SlotStore() {
    }

    /**
     * Orders units by impressLevel descending, so a level 5 unit comes before a level 3 one.
     */
    private static int compareOnlineUnits(SlotUnit myObject, SlotUnit myObject1) {
        if (myObject.impressLevel < myObject1.impressLevel) {
            return 1;
        } else if (myObject.impressLevel > myObject1.impressLevel) {
            return -1;
        } else {
            return 0;
        }
    }

    private static int compareDefaultUnits(SlotUnit myObject, SlotUnit myObject1) {
        if (myObject.impressLevel < myObject1.impressLevel) {
            return 1;
        } else if (myObject.impressLevel > myObject1.impressLevel) {
            return -1;
        } else {
            return 0;
        }
    }

    private synchronized boolean hasDefaultSlots() {
        return defaultSlots != null && defaultSlots.size() > 0
                && defaultSlotMap != null && !defaultSlotMap.isEmpty();
    }

    private synchronized boolean hasOnlineSlots() {
        return onlineSlots != null && onlineSlots.size() > 0
                && onlineSlotMap != null && !onlineSlotMap.isEmpty();
    }

    /**
     * @param reqLevel 当前级别
     * @return timeout
     */
    public long getLoadTimeout(Slot slot, int reqLevel) {
        // Distinct reqLevels are kept in first-seen unit order, and each level's position indexes
        // times. If reqLevel is absent, the next higher level is tried. With levels [1, 2, 4],
        // reqLevel 3 becomes 4 at index 2, giving times.get(2). reqLevel 5 is above the max of 4
        // and returns the 2000 default, as does any failure while reading times.
        long timeout = 2000;
        if (slot == null || slot.slotUnits == null || slot.slotUnits.size() < 1) {
            return timeout;
        }
        List<Integer> list = new ArrayList<>();
        for (SlotUnit slotUnit : slot.slotUnits) {
            if (!list.contains(slotUnit.reqLevel)) {
                list.add(slotUnit.reqLevel);
            }
        }
        int index = 0;
        int reqLevelNew = reqLevel;
        try {
            while (true) {
                index = list.indexOf(reqLevelNew);
                if (index == -1) {
                    if (reqLevelNew >= Collections.max(list)) {
                        return timeout;
                    }
                    reqLevelNew++;
                } else {
                    break;
                }
            }
            timeout = slot.times.get(index);
        } catch (Exception e) {
            return 2000;
        }

        return timeout;
    }

    /**
     * @param curLevel 当前 reqLevel
     * @return next reqLevel
     */
    public int nextReqLevel(Slot slot, int curLevel) {
        // Scans units in stored order (sorted by impressLevel) and returns the first reqLevel
        // above curLevel, not the smallest one. For unit levels [2, 1, 3] and curLevel 1 it
        // returns 2; -1 means there is no unit or none higher.
        if (slot == null || slot.slotUnits == null || slot.slotUnits.size() < 1) {
            return -1;
        }
        for (SlotUnit slotUnit : slot.slotUnits) {
            if (slotUnit.reqLevel > curLevel) {
                return slotUnit.reqLevel;
            }
        }
        return -1;
    }

    /**
     * When online slots are loaded, an id missing from them returns null; the default set is
     * consulted only if no online slots are loaded.
     */
    public synchronized Slot getSlot(String slotId) {
        if (hasOnlineSlots()) {
            return onlineSlotMap.get(slotId);
        }
        if (hasDefaultSlots()) {
            return defaultSlotMap.get(slotId);
        }
        return null;
    }

    /**
     * Sorts each slot's unit list in place and replaces the whole map; a null list or null
     * slotUnits throws here.
     */
    synchronized void setDefaultSlots(List<Slot> slots) {
        defaultSlots = slots;
        defaultSlotMap = new HashMap<>();
        for (Slot slot : slots) {
            Collections.sort(slot.slotUnits, (code1, code2) -> compareDefaultUnits(code1, code2));
            defaultSlotMap.put(slot.slotId, slot);
        }
        AppLog.log("slot default init success");
    }

    synchronized void setOnlineSlots(List<Slot> slots) {
        onlineSlots = slots;
        onlineSlotMap = new HashMap<>();
        for (Slot slot : slots) {
            Collections.sort(slot.slotUnits, (code1, code2) -> compareOnlineUnits(code1, code2));
            onlineSlotMap.put(slot.slotId, slot);
        }
        AppLog.log("slot online init success");
    }

    public synchronized boolean hasSlots() {
        return hasDefaultSlots() || hasOnlineSlots();
    }
}
