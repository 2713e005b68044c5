/*
 * Loads and shows app-open ads for a slot one request level at a time, moving to the next level
 * until one succeeds or none are left. loadAd asks SlotStore for the first level. loadAdLevel
 * gathers that level's units and hands them to loadSlotUnits, which starts a SlotTimeoutTimer and
 * asks each unit's first supporting adapter to load. When a level fails and no unit of the slot is
 * ready, nextReqLevel supplies the next level, and -1 ends the chain with a failure. isSlotReady
 * and showAd scan the same slot units and adapters, and showAd shows the first unit an adapter
 * reports ready.
 */
package adloader;

import android.content.Context;

import androidx.annotation.NonNull;

import com.synovik.mediation.model.Slot;
import com.synovik.mediation.model.SlotUnit;

import ads.adapter.AdAdapterBase;
import ads.core.AdOption;
import ads.core.SlotStore;
import app.log.AppLog;
import app.timer.SlotTimeoutTimer;

import java.util.ArrayList;
import java.util.List;

public class AppOpenAdLoader  {

    /**
     * Supplies the adapter list and the filter flag; while isFiltered is true, loadAd fails at
     * once, isSlotReady returns false and showAd does nothing.
     */
    AdOption adConfig;
    private SlotStore adManager;
    private Context context;
    /**
     * The context stored here is used for every load, while showAd uses the context passed to it
     * instead.
     */
    public AppOpenAdLoader(SlotStore adManager, @NonNull AdOption adConfig, Context context) {
        super();
        this.adManager = adManager;
        this.adConfig = adConfig;
        this.context = context;
    }

    /**
     * Loads one request level and reports outward under the slot id, whatever id the inner
     * callback carried, so a unit id from loadSlotUnit never reaches the caller.
     */
    private void loadAdLevel(Slot slot, int level, AdEventListener adEventListener){
        AppLog.log("load " + slot.slotId + " level " + level);
        loadSlotUnits(slot, new AdEventListener() {
            @Override
            public void onAdLoaded(String slotId) {
                AppLog.log("loaded " + slot.slotId + " level " + level);
                if(adEventListener!= null) {
                    adEventListener.onAdLoaded(slot.slotId);
                }
            }

            @Override
            public void onAdShown(String slotId) {
                if (adEventListener != null) {
                    adEventListener.onAdClosed(slot.slotId);
                }
            }

            @Override
            public void onAdClosed(String slotId) {
                if(adEventListener != null) {
                    adEventListener.onAdShown(slot.slotId);
                }
            }

            @Override
            public void onAdFailed(String slotId) {
                // Checked before moving on, so an ad already held by any unit of the slot is
                // reported as loaded instead of starting the next level.
                if(isSlotReady(slot.slotId)){
                    if(adEventListener != null) {
                        adEventListener.onAdLoaded(slot.slotId);
                    }
                    return;
                }
                // Example: with units at reqLevel 1 and 2, if nextReqLevel(slot, 1) returns 2, a
                // failed level 1 starts a fresh load with only the level 2 units, its own timer
                // and its own listener; a result of -1 gives the caller onAdFailed.
                int nextReq = adManager.nextReqLevel(slot, level);
                if(nextReq != -1) {
                    loadAdLevel(slot, nextReq, adEventListener);
                } else {
                    if(adEventListener != null) {
                        adEventListener.onAdFailed(slot.slotId);
                    }
                }
            }

            @Override
            public void onAdImpression(String slotId) {
                if (adEventListener != null) {
                    adEventListener.onAdImpression(slot.slotId);
                }
            }
        }, adManager.getLoadTimeout(slot, level), getSlotUnitsForLevel(slot.slotId, level));
    }

    /**
     * Keeps the units whose reqLevel equals level, in slot order, and returns an empty list if
     * none match. It reads the slot again from SlotStore by id rather than using the caller's
     * Slot.
     */
    private List<SlotUnit> getSlotUnitsForLevel(String slotId, int level) {
        List<SlotUnit> result = new ArrayList<>();
        Slot slot = adManager.getSlot(slotId);
        for(SlotUnit slotUnit : slot.slotUnits) {
            if (level == slotUnit.reqLevel) {
                result.add(slotUnit);
            }
        }
        return result;
    }

    /**
     * Answers for the whole slot, so the predicate handed to the timer is true as soon as any unit
     * of the slot is ready, whatever unit id it is asked about.
     */
    private boolean isSlotAvailable(Slot slot, String slotUnitId) {
        return isSlotReady(slot.slotId);
    }

    /**
     * Only the first adapter in adConfig order that supports the unit's adSource is asked to load,
     * and later matching adapters are never tried. A failure is reported with the unit id, which
     * loadAdLevel's listener replaces with the slot id.
     */
    private void loadSlotUnit(SlotUnit slotUnit, AdEventListener adEventListener){
        if(adManager != null && adManager.hasSlots()) {
            AppLog.log("sdk loadAppOpenAdBySlotUnit " + slotUnit);
            boolean isLoad = false;
            for(AdAdapterBase adUnit : adConfig.getAdUnits()) {
                if(adUnit.isSupported(slotUnit.adSource)) {
                    AppLog.log("real fetch sdk slotUnit " + slotUnit);
                    adUnit.load(context, slotUnit.unitId, adEventListener);
                    isLoad = true;
                    break;
                }
            }
            // No adapter supports this adSource.
            if(!isLoad) {
                AppLog.log("sdk mSlots null");
                if(adEventListener!= null) {
                    adEventListener.onAdFailed(slotUnit.unitId);
                }
            }
        } else {
            AppLog.log("sdk mSlots null");
            if(adEventListener!= null) {
                adEventListener.onAdFailed(slotUnit.unitId);
            }
        }
    }


    private void loadSlotUnits(Slot slot, AdEventListener adEventListener, long timeOut, List<SlotUnit> slotUnits) {
        // With no units at this level the timer gets an empty array and no unit load is issued.
        String[] slotUnitIds = new String[slotUnits.size()];
        for(int i = 0; i < slotUnits.size(); i++) {
            slotUnitIds[i] = slotUnits.get(i).unitId;
        }
        // Failed, loaded and impression events from the timer are passed on to adEventListener
        // with the id the timer gives.
        SlotTimeoutTimer timer = new SlotTimeoutTimer(slot, timeOut, new AdEventListener() {
            @Override
            public void onAdShown(String s) {
                if(adEventListener!= null) {
                    adEventListener.onAdClosed(s);
                }
            }

            @Override
            public void onAdClosed(String s) {
                if(adEventListener!= null) {
                    adEventListener.onAdShown(s);
                }
            }

            @Override
            public void onAdFailed(String s) {
                if(adEventListener!= null) {
                    adEventListener.onAdFailed(s);
                }
            }

            @Override
            public void onAdLoaded(String s) {
                if(adEventListener!= null) {
                    adEventListener.onAdLoaded(s);
                }
            }

            @Override
            public void onAdImpression(String s) {
                if(adEventListener!= null) {
                    adEventListener.onAdImpression(s);
                }
            }
        }, slotUnitId -> isSlotAvailable(slot, slotUnitId), slotUnitIds);
        // Started before any unit load is issued, so the timeout runs from before the first
        // request.
        timer.start();
        // Per-unit listeners pass on shown, closed and impression only after the timer has
        // finished. They don't override loaded or failed.
        for(int i = 0; i < slotUnits.size(); i++) {
            // Every unit gets its own listener, and all of them share the one timer and the
            // caller's listener.
            loadSlotUnit(slotUnits.get(i), new AdEventListener() {
                @Override
                public void onAdShown(String s) {
                    if(timer.isFinished()) {
                        if(adEventListener!= null) {
                            adEventListener.onAdClosed(s);
                        }
                    }
                }

                @Override
                public void onAdClosed(String s) {
                    if(timer.isFinished()) {
                        if(adEventListener!= null) {
                            adEventListener.onAdShown(s);
                        }
                    }
                }

                @Override
                public void onAdImpression(String s) {
                    if(timer.isFinished()) {
                        if(adEventListener!= null) {
                            adEventListener.onAdImpression(s);
                        }
                    }
                }
            });
        }
    }


    /**
     * True if any unit of the slot has a supporting adapter that reports its unitId ready. Unlike
     * loadSlotUnit, it checks every supporting adapter, not only the first. An unknown slot, a
     * slot without units or a filtered config gives false.
     */
    public boolean isSlotReady(String slotId) {

        if (adManager == null || !adManager.hasSlots() || adConfig.isFiltered()) {
            return false;
        }
        Slot slot = adManager.getSlot(slotId);
        if (slot != null && slot.slotUnits != null && slot.slotUnits.size() > 0) {
            for (SlotUnit slotUnit : slot.slotUnits) {
                for (AdAdapterBase adUnit : adConfig.getAdUnits()) {
                    if (adUnit.isSupported(slotUnit.adSource)){
                        if (adUnit.isReady(slotUnit.unitId)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Each early exit calls onAdFailed once with the requested slot id.
     */
    public void loadAd(String slotId, AdEventListener adEventListener) {
        AppLog.log("sdk loadAppOpenAd " + slotId);
        if(adManager != null && adManager.hasSlots() && !adConfig.isFiltered()) {
            Slot slot = adManager.getSlot(slotId);
            if(slot != null && slot.slotUnits != null && !slot.slotUnits.isEmpty()) {
                loadAdLevel(slot, adManager.nextReqLevel(slot, -1), adEventListener);
            } else  {
                AppLog.log("sdk slotUnit is null");
                if(adEventListener!= null) {
                    adEventListener.onAdFailed(slotId);
                }
            }
        } else {
            AppLog.log("sdk mSlots null");
            if(adEventListener!= null) {
                adEventListener.onAdFailed(slotId);
            }
        }
    }



    /**
     * Shows the first ready unit in slot order through the first adapter that supports it and is
     * ready, then stops. If nothing is ready, or the config is filtered, nothing is shown and no
     * callback is made.
     */
    public void showAd(Context context, String slotId) {
        if(adManager != null && adManager.hasSlots() && !adConfig.isFiltered()) {
            Slot slot = adManager.getSlot(slotId);
            if (slot != null && slot.slotUnits != null && slot.slotUnits.size() > 0) {
                for (SlotUnit slotUnit : slot.slotUnits) {
                    for (AdAdapterBase adUnit : adConfig.getAdUnits()) {
                        if (adUnit.isSupported(slotUnit.adSource) && adUnit.isReady((slotUnit.unitId))) {
                            adUnit.show(context, slotUnit.unitId);
                            return;
                        }
                    }
                }
            }
        }
    }
}
