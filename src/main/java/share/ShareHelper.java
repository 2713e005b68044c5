/*
 * Loads and shows a slot's interstitial ads by building a new AppOpenAdLoader over the shared slot
 * store and ad options for every call. Readiness decides whether show displays an ad at once or
 * starts a load. preload loads only when no ad is ready, so repeated calls do not stack loads.
 */
package share;

import android.app.Activity;
import android.content.Context;

import adloader.AdEventListener;
import adloader.AppOpenAdLoader;
import ads.core.AdOption;
import ads.core.SlotStore;

/**
 * Interstitial ads of a slot. Loads and shows go through AppOpenAdLoader's slot-level logic over
 * the adapters' load, isReady and show, with the caller's activity, since some networks load
 * full-screen ads only from an Activity.
 */
public class ShareHelper {

    private final SlotStore slotStore;
    private final AdOption adOption;

    public ShareHelper(SlotStore slotStore, AdOption adOption) {
        this.slotStore = slotStore;
        this.adOption = adOption;
    }

    /**
     * No loader is kept: everything that lasts between calls lives in slotStore and adOption.
     */
    private AppOpenAdLoader loader(Context context) {
        return new AppOpenAdLoader(slotStore, adOption, context);
    }

    public boolean isReady(String slotId) {
        // Readiness is checked without an activity, so it can be asked before any activity is
        // available.
        return loader(null).isSlotReady(slotId);
    }

    /**
     * A unit whose ad is already loaded reports loaded at once, and hands that ad's later events
     * to this listener.
     */
    public void load(Activity activity, String slotId, AdEventListener listener) {
        loader(activity).loadAd(slotId, listener);
    }

    /**
     * Loads the slot unless an ad of it is ready.
     */
    public void preload(Activity activity, String slotId) {
        if (!isReady(slotId)) {
            // No listener is passed, so the loaded ad waits in the slot for a later show.
            load(activity, slotId, null);
        }
    }

    /**
     * Without a listener, shows a ready ad, or loads one when none is ready. With a listener, loads
     * for it, and the listener shows the ad when it is told the ad loaded.
     */
    public void show(Activity activity, String slotId, AdEventListener listener) {
        // A listener always routes to load, even when an ad is ready, so the listener is told
        // loaded and shows the ad itself.
        if (listener == null && isReady(slotId)) {
            loader(activity).showAd(activity, slotId);
        } else {
            load(activity, slotId, listener);
        }
    }
}
