/*
 * One unit entry within a slot, holding source, type and unit id strings plus request and
 * impression levels, set directly by the JSON mapper.
 */
package com.synovik.mediation.model;

public class SlotUnit {
    @AdSource
    public String adSource;

    @AdType
    public String adtype;

    /**
     * Stays 0 when the JSON omits the field.
     */
    public int impressLevel;

    public int reqLevel;

    public String unitId;

    @Override
    public String toString() {
        return "SlotUnit{" +
                "reqLevel=" + reqLevel +
                ", adSource='" + adSource + '\'' +
                ", adtype='" + adtype + '\'' +
                ", unitId='" + unitId + '\'' +
                ", impressLevel=" + impressLevel +
                '}';
    }

}
