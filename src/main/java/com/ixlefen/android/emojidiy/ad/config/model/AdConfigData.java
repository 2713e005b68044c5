/*
 * Gson-mapped payload holding the adSlotList and timeused JSON fields. Gson fills the fields by
 * reflection and they are exposed read-only; each reads null when absent from the JSON.
 */
package com.ixlefen.android.emojidiy.ad.config.model;

import com.google.gson.annotations.SerializedName;
import com.synovik.mediation.model.Slot;

import java.util.List;

public final class AdConfigData {
    @SerializedName("adSlotList")
    private List<Slot> adSlotList;

    @SerializedName("timeused")
    private String timeused;

    public final List<Slot> getAdSlotList() {
        return this.adSlotList;
    }

    public final String getTimeused() {
        return this.timeused;
    }
}
