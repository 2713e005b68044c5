/*
 * Data holder for a slot's id, units and integer times, whose public fields the JSON mapper reads
 * and writes directly.
 */
package com.synovik.mediation.model;

import java.util.List;

public class Slot {
    public String slotId;

    public List<SlotUnit> slotUnits;

    public List<Integer> times;

    @Override
    public String toString() {
        return "Slot{" +
                "slotId='" + slotId + '\'' +
                ", slotUnits=" + slotUnits +
                ", times=" + times +
                '}';
    }
}
