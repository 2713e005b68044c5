/*
 * Loads and shows rewarded ads for a slot by walking its units in request levels. A load starts at
 * the level the slot store names first, sends every unit of that level to the first adapter
 * supporting its ad source, and lets a timeout timer report the slot-level outcome. A failed level
 * falls through to the next one until none is left, and a ready unit anywhere in the slot turns a
 * failure into success. Readiness and showing both scan the slot's units against the adapter list
 * in order.
 */
package app.ads3;

import android.content.Context;

import androidx.annotation.NonNull;

import com.synovik.mediation.model.Slot;
import com.synovik.mediation.model.SlotUnit;

import java.util.ArrayList;
import java.util.List;

import ads.adapter.AdAdapterBase;
import ads.core.AdOption;
import ads.core.SlotStore;
import adloader.AdEventListener;
import app.log.AppLog;
import app.timer.SlotTimeoutTimer;

public class RewardedAdHandler {

    /**
     * Supplies the adapter list, whose order sets priority, and the filter flag that blocks
     * loading, readiness and showing.
     */
    AdOption adapterSettings;

    /**
     * Source of slot configuration, request levels and per-level load timeouts.
     */
    private SlotStore sdk;

    public RewardedAdHandler(SlotStore lo, @NonNull AdOption provider) {
        sdk = lo;

        this.adapterSettings = provider;
    }

    /**
     * Events from this level are reported to the caller under the slot id, whatever unit id the
     * lower layer used.
     */
    private void loadWithLevel(Context context, Slot slot, int level, AdCallback callback) {

        AppLog.log("load " + slot.slotId + " level " + level);

        loadSlot(context, slot, new AdCallback() {

            @Override
            public void onAdClicked(String unitId) {
                super.onAdClicked(unitId);
                if (callback != null) {
                    callback.onAdClicked(slot.slotId);
                }
            }

            @Override
            public void onAdClosed(String unitId) {
                super.onAdClosed(unitId);
                if (callback != null) {
                    callback.onAdClosed(slot.slotId);
                }
            }

            @Override
            public void onAdFailed(String unitId) {
                super.onAdFailed(unitId);
                // A failure at this level still counts as success when some unit of the slot, at
                // any level, already holds a ready ad.
                if (hasAvailableAd(slot.slotId)) {
                    if (callback != null) {
                        callback.onAdLoaded(slot.slotId);
                    }
                } else {
                    // Fall back to the next request level, if there is one
                    int lv = sdk.nextReqLevel(slot, level);
                    // Minus one from nextReqLevel means no further level, so the caller finally
                    // hears failed; otherwise recursion retries with the new level's units and
                    // timeout.
                    if (lv != -1) {
                        loadWithLevel(context, slot, lv, callback);
                    } else {
                        if (callback != null) {
                            callback.onAdFailed(slot.slotId);
                        }
                    }
                }
            }

            @Override
            public void onAdLoaded(String unitId) {
                super.onAdLoaded(unitId);

                AppLog.log("loaded " + slot.slotUnits + " level " + level);

                if (callback != null) {
                    callback.onAdLoaded(slot.slotId);
                }
            }

            @Override
            public void onAdShown(String unitId) {
                super.onAdShown(unitId);
                if (callback != null) {
                    callback.onAdShown(slot.slotId);
                }
            }

            @Override
            public void onReward(String unitId) {
                super.onReward(unitId);
                if (callback != null) {
                    callback.onReward(slot.slotId);
                }
            }
        }, sdk.getLoadTimeout(slot, level), getSlotUnitsByLevel(slot.slotId, level));
    }

    /**
     * Re-reads the slot from the store and keeps only units whose reqLevel equals level; units
     * with levels 0, 1, 0 and level 0 give the first and third, and an unmatched level gives an
     * empty list.
     */
    private List<SlotUnit> getSlotUnitsByLevel(String slotId, int level) {
        List<SlotUnit> newList = new ArrayList<>();

        Slot slot = sdk.getSlot(slotId);
        for (SlotUnit unit : slot.slotUnits) {
            if (level == unit.reqLevel) {
                newList.add(unit);
            }
        }

        return newList;
    }

    /**
     * The adType argument is ignored; readiness is judged for the whole slot.
     */
    private boolean isSlotLoaded(Slot slot, String adType) {
        return hasAvailableAd(slot.slotId);
    }

    private void loadSlotUnit(Context context, SlotUnit slotUnit, AdCallback callback) {
        if (sdk == null || !sdk.hasSlots()) {
            AppLog.log("sdk mSlots null");
            if (callback != null) {
                callback.onAdFailed(slotUnit.unitId);
            }
            return;
        }

        AppLog.log("sdk loadRewardAdBySlotUnit " + slotUnit);
        boolean next = false;

        // Only the first adapter in list order that supports the unit's ad source is asked to load
        // it; later supporting adapters are not tried for this unit.
        for (AdAdapterBase provider : this.adapterSettings.getAdUnits()) {
            if (!provider.isSupported(slotUnit.adSource)) {
                continue;
            }

            AppLog.log("real fetch sdk slotUnit " + slotUnit);
            provider.loadRewarded(context, slotUnit.unitId, callback);
            next = true;
            break;
        }

        // No supporting adapter means the unit fails at once through the same callback.
        if (!next) {
            AppLog.log("sdk mSlots null");
            if (callback != null) {
                callback.onAdFailed(slotUnit.unitId);
            }
        }
    }

    private void loadSlot(Context context, Slot slot, AdCallback callback, long timeout, List<SlotUnit> slotUnits) {

        // One-element holder so the per-unit callbacks below can read the timer created next.
        final SlotTimeoutTimer[] timer = new SlotTimeoutTimer[1];

        String[] units = new String[slotUnits.size()];
        for (int i = 0; i < slotUnits.size(); i++) {
            units[i] = slotUnits.get(i).unitId;
        }

        // The timer receives the slot, timeout, unit ids and a readiness check, and reports the
        // slot-level outcome through this listener.
        timer[0] = new SlotTimeoutTimer(slot, timeout, new AdEventListener() {
            @Override
            public void onAdClicked(String slotId) {
                if (callback != null) {
                    callback.onAdClicked(slotId);
                }
            }

            @Override
            public void onAdClosed(String slotId) {
                if (callback != null) {
                    callback.onAdClosed(slotId);
                }
            }

            @Override
            public void onAdFailed(String slotId) {
                if (callback != null) {
                    callback.onAdFailed(slotId);
                }
            }

            @Override
            public void onAdLoaded(String slotId) {
                if (callback != null) {
                    callback.onAdLoaded(slotId);
                }
            }

            @Override
            public void onAdShown(String slotId) {
                if (callback != null) {
                    callback.onAdShown(slotId);
                }
            }
        }, (unitId) -> isSlotLoaded(slot, unitId), units);
        // Started before the unit loads below are issued, so it is already running when they
        // begin.
        timer[0].start();

        // Per-unit events are only forwarded once the timer reports it is finished
        for (int i = 0; i < slotUnits.size(); i++) {
            // Loaded and failed are not overridden here, so the caller learns the load outcome
            // only from the timer's listener; clicks, closes, shows and rewards pass through only
            // once the timer has finished.
            loadSlotUnit(context, slotUnits.get(i), new AdCallback() {
                @Override
                public void onAdClicked(String unitId) {
                    if (timer[0].isFinished()) {
                        if (callback != null) {
                            callback.onAdClicked(unitId);
                        }
                    }
                }

                @Override
                public void onAdClosed(String unitId) {
                    if (timer[0].isFinished()) {
                        if (callback != null) {
                            callback.onAdClosed(unitId);
                        }
                    }
                }

                @Override
                public void onAdShown(String unitId) {
                    if (timer[0].isFinished()) {
                        if (callback != null) {
                            callback.onAdShown(unitId);
                        }
                    }
                }

                @Override
                public void onReward(String unitId) {
                    if (timer[0].isFinished()) {
                        if (callback != null) {
                            callback.onReward(unitId);
                        }
                    }
                }
            });
        }
    }

    public boolean hasAvailableAd(String slotId) {
        // Checks every unit of the slot, not just one level, against every adapter supporting its
        // source; the first ready pair returns true, while a filtered option, missing store or
        // empty slot gives false.
        if (sdk != null && sdk.hasSlots() && !adapterSettings.isFiltered()) {
            Slot mSlot = sdk.getSlot(slotId);
            if (mSlot != null && mSlot.slotUnits != null && mSlot.slotUnits.size() > 0) {
                for (SlotUnit mSlotUnit : mSlot.slotUnits) {
                    for (AdAdapterBase pro : this.adapterSettings.getAdUnits()) {
                        if (pro.isSupported(mSlotUnit.adSource) && pro.isRewardedReady(mSlotUnit.unitId)) {
                            return true;
                        }
                    }
                }
            }
        }

        return false;
    }

    public void loadRewardAd(Context context, String slotId, AdCallback callback) {
        AppLog.log("sdk loadRewardAd " + slotId);

        // Each early failure reports the slot id, not a unit id.
        if (sdk == null || !sdk.hasSlots() || adapterSettings.isFiltered()) {
            AppLog.log("sdk mSlots null");
            if (callback != null) {
                callback.onAdFailed(slotId);
            }
            return;
        }

        Slot mSlot = sdk.getSlot(slotId);
        if (mSlot == null || mSlot.slotUnits == null || mSlot.slotUnits.isEmpty()) {
            AppLog.log("sdk slotUnit is null");
            if (callback != null) {
                callback.onAdFailed(slotId);
            }
            return;
        }

        // Passing -1 as the current level asks the store for the first level to try.
        int level = sdk.nextReqLevel(mSlot, -1);

        loadWithLevel(context, mSlot, level, callback);
    }

    /**
     * Returns silently when blocked or when nothing is ready; no callback is fired here.
     */
    public void showRewardAd(Context context, String slotId) {
        if (sdk == null || !sdk.hasSlots() || adapterSettings.isFiltered()) {
            return;
        }

        Slot mSlot = sdk.getSlot(slotId);
        if (mSlot == null || mSlot.slotUnits == null || mSlot.slotUnits.size() <= 0) {
            return;
        }

        // The labelled break shows at most one ad: the first unit in slot order with a supporting
        // adapter that reports it ready.
        outer:
        for (SlotUnit mSlotUnit : mSlot.slotUnits) {
            for (AdAdapterBase pro : this.adapterSettings.getAdUnits()) {
                if (pro.isSupported(mSlotUnit.adSource) && pro.isRewardedReady(mSlotUnit.unitId)) {
                    pro.showRewarded(context, mSlotUnit.unitId);
                    break outer;
                }
            }
        }
    }
}
