/*
 * Looks up a slot's units in the SlotStore and, for each unit, the first ad adapter in the
 * AdOption that supports its ad source. Loading walks request levels. loadLevel requests every
 * unit of one level under a SlotTimeoutTimer. When that level ends with nothing ready, it moves to
 * the next level until the store has none left. Readiness is judged for the whole slot, so
 * isReady, getNativeAd and the timer agree on which ad counts. Every event reaches the caller
 * under the slot id, never the unit id.
 */
package loader;

import android.content.Context;
import android.view.ViewGroup;

import com.synovik.mediation.model.Slot;
import com.synovik.mediation.model.SlotUnit;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import adloader.AdEventListener;
import ads.adapter.AdAdapterBase;
import ads.core.AdOption;
import ads.core.SlotStore;
import app.log.AppLog;
import app.timer.SlotTimeoutTimer;
import nativead.AdConfig;
import nativead.NativeAd;

/**
 * Native ads of a slot: loads them one request level at a time, each level under its timeout,
 * moving to the next level when none is ready in time, and shows a loaded ad in a container with
 * the layout given for its platform. Nothing loads or is ready while the option is filtered.
 */
public class LoadManager {

    private final SlotStore slotStore;
    private final AdOption adOption;

    /**
     * The executor is not used: ad networks load and show on the main thread.
     */
    public LoadManager(Executor executor, SlotStore slotStore, AdOption adOption) {
        this.slotStore = slotStore;
        this.adOption = adOption;
    }

    private Slot readySlot(String slotId) {
        // Any of these gives null: no store, no slots, the option filtered, an unknown id, or a
        // slot without units.
        if (slotStore == null || !slotStore.hasSlots() || adOption.isFiltered()) {
            return null;
        }
        Slot slot = slotStore.getSlot(slotId);
        return slot != null && slot.slotUnits != null && !slot.slotUnits.isEmpty() ? slot : null;
    }

    private AdAdapterBase adapterFor(String adSource) {
        for (AdAdapterBase adapter : adOption.getAdUnits()) {
            // The first adapter in the option's list that claims the source wins; a source no
            // adapter supports gives null.
            if (adapter.isSupported(adSource)) {
                return adapter;
            }
        }
        return null;
    }

    public boolean isReady(String slotId) {
        return getNativeAdUnit(slotId) != null;
    }

    private SlotUnit getNativeAdUnit(String slotId) {
        Slot slot = readySlot(slotId);
        if (slot == null) {
            return null;
        }
        for (SlotUnit unit : slot.slotUnits) {
            AdAdapterBase adapter = adapterFor(unit.adSource);
            // Slot order decides: if units 0 and 2 both hold ready ads, unit 0 is the one
            // returned.
            if (adapter != null && adapter.isNativeAdReady(unit.unitId)) {
                return unit;
            }
        }
        return null;
    }

    /**
     * The ad of the first unit, in slot order, that has one ready; null when none has.
     */
    public NativeAd getNativeAd(String slotId) {
        SlotUnit unit = getNativeAdUnit(slotId);
        return unit == null ? null : adapterFor(unit.adSource).getNativeAd(unit.unitId);
    }

    /**
     * Reports loaded or failed under the slot id; clicks and impressions of the loaded ad follow.
     */
    public void load(Context context, String slotId, AdEventListener listener) {
        Slot slot = readySlot(slotId);
        if (slot == null) {
            AppLog.log("sdk native slot null " + slotId);
            if (listener != null) {
                listener.onAdFailed(slotId);
            }
            return;
        }
        // -1 is passed as the level already tried, the same value nextReqLevel returns when no
        // level follows.
        loadLevel(context, slot, slotStore.nextReqLevel(slot, -1), listener);
    }

    private void loadLevel(Context context, Slot slot, int level, AdEventListener listener) {
        List<SlotUnit> units = new ArrayList<>();
        for (SlotUnit unit : slot.slotUnits) {
            if (unit.reqLevel == level) {
                units.add(unit);
            }
        }
        String[] unitIds = new String[units.size()];
        for (int i = 0; i < units.size(); i++) {
            unitIds[i] = units.get(i).unitId;
        }
        AppLog.log("load native " + slot.slotId + " level " + level);
        // The readiness check asks about the whole slot, so an ad already ready from another level
        // also ends the wait.
        SlotTimeoutTimer timer = new SlotTimeoutTimer(slot, slotStore.getLoadTimeout(slot, level), new AdEventListener() {
            @Override
            public void onAdLoaded(String id) {
                if (listener != null) {
                    listener.onAdLoaded(slot.slotId);
                }
            }

            @Override
            public void onAdFailed(String id) {
                // An ad that became ready just as the level failed still counts as loaded.
                if (isReady(slot.slotId)) {
                    onAdLoaded(id);
                    return;
                }
                // Take levels 0 and 1. If nothing is ready when level 0 ends, level 1 is requested
                // under its own timeout. If level 1 also ends empty and no level follows, the
                // caller hears failed.
                int next = slotStore.nextReqLevel(slot, level);
                if (next != -1) {
                    loadLevel(context, slot, next, listener);
                } else if (listener != null) {
                    listener.onAdFailed(slot.slotId);
                }
            }
        }, unitId -> isReady(slot.slotId), unitIds);
        // Started before the requests go out, so the timeout counts from the start of the level.
        timer.start();
        // Only clicks and impressions are forwarded from the units; loaded and failed reach the
        // caller through the timer alone.
        AdEventListener unitListener = new AdEventListener() {
            @Override
            public void onAdClicked(String unitId) {
                if (listener != null) {
                    listener.onAdClicked(slot.slotId);
                }
            }

            @Override
            public void onAdImpression(String unitId) {
                if (listener != null) {
                    listener.onAdImpression(slot.slotId);
                }
            }
        };
        for (SlotUnit unit : units) {
            AdAdapterBase adapter = adapterFor(unit.adSource);
            // A unit whose source has no adapter is not requested, but its id still goes to the
            // timer.
            if (adapter != null) {
                adapter.loadNativeAd(context, unit.unitId, unitListener);
            }
        }
    }

    /**
     * Shows the ad with the first config, in list order, of the ad's platform. Does nothing for a
     * null or destroyed ad, or when no config or adapter matches its platform.
     */
    public void bindNativeAd(Context context, NativeAd ad, ViewGroup container, List<AdConfig> configs) {
        if (ad == null || container == null || configs == null) {
            return;
        }
        AdAdapterBase adapter = adapterFor(ad.getPlatform());
        if (adapter == null || !adapter.isNativeAdValid(ad)) {
            return;
        }
        for (AdConfig config : configs) {
            // Configs are matched to the ad by platform name, and the first match is used even
            // when later ones also fit.
            if (config != null && ad.getPlatform().equals(config.getPlatform())) {
                adapter.showNativeAd(context, ad, container, config);
                return;
            }
        }
    }
}
