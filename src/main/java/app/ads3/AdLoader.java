/*
 * Wraps an app listener and a state tracker around the ad event callbacks: each event is logged,
 * reported to the tracker under a fixed event name, then passed to the listener, and a null
 * tracker or listener is simply skipped. Construction itself counts as the request, so the
 * constructor logs it and sends the "request" event at once. Loaded, shown and reward events carry
 * the milliseconds elapsed since construction. The listener can be swapped later with setListener,
 * while the tracker stays fixed.
 */
package app.ads3;

import android.os.Bundle;

import adloader.AdEventListener;
import ads.callback.AdStateListener;
import app.log.AppLog;

public class AdLoader extends AdCallback {

    private AdEventListener listener;
    private AdStateListener tracker;

    /**
     * Set in the constructor before any event can arrive, so every elapsed time is measured from
     * creation of this object.
     */
    private long startTime = -1;

    public AdLoader(String unitId, AdEventListener appListener, AdStateListener stateListener) {
        listener = appListener;
        tracker = stateListener;

        startTime = System.currentTimeMillis();

        AppLog.log("adm request " + unitId);
        if (tracker != null) {
            tracker.onEvent(unitId, "request", null);
        }
    }

    @Override
    public void onAdClicked(String unitId) {
        super.onAdClicked(unitId);

        AppLog.log("adm click " + unitId);

        if (tracker != null) {
            tracker.onEvent(unitId, "clicked", null);
        }

        if (listener != null) {
            listener.onAdClicked(unitId);
        }
    }

    @Override
    public void onAdClosed(String unitId) {
        super.onAdClosed(unitId);

        AppLog.log("adm closed ");

        if (tracker != null) {
            tracker.onEvent(unitId, "closed", null);
        }

        if (listener != null) {
            listener.onAdClosed(unitId);
        }
    }

    @Override
    public void onAdFailed(String unitId) {
        super.onAdFailed(unitId);

        AppLog.log("adm load failed " + unitId);

        if (tracker != null) {
            tracker.onEvent(unitId, "failed", null);
        }

        if (listener != null) {
            listener.onAdFailed(unitId);
        }
    }

    @Override
    public void onAdLoaded(String unitId) {
        super.onAdLoaded(unitId);

        AppLog.log("adm loaded " + unitId);

        Bundle bd = new Bundle();
        // Elapsed time from construction: for example, built at 1000 ms and loaded at 2500 ms
        // gives 1500.
        bd.putLong("toLoadTime", System.currentTimeMillis() - startTime);

        if (tracker != null) {
            tracker.onEvent(unitId, "loaded", bd);
        }

        if (listener != null) {
            listener.onAdLoaded(unitId);
        }
    }

    @Override
    public void onAdShown(String unitId) {
        super.onAdShown(unitId);

        AppLog.log("adm shown " + unitId);
        Bundle bd = new Bundle();
        bd.putLong("toImpressionTime", System.currentTimeMillis() - startTime);

        if (tracker != null) {
            tracker.onEvent(unitId, "shown", bd);
        }

        if (listener != null) {
            listener.onAdShown(unitId);
        }
    }

    @Override
    public void onReward(String unitId) {
        // The inherited onReward calls onRewardEarned, so a subclass override of that runs before
        // tracking and forwarding.
        super.onReward(unitId);

        AppLog.log("adm reward " + unitId);

        Bundle bd = new Bundle();
        // Uses the same key as the shown event, so reward timing is also reported as time since
        // construction.
        bd.putLong("toImpressionTime", System.currentTimeMillis() - startTime);

        if (tracker != null) {
            tracker.onEvent(unitId, "reward", bd);
        }

        // Only a rewarded-ad listener has a reward callback.
        if (listener instanceof AdCallback) {
            ((AdCallback) listener).onReward(unitId);
        }
    }

    /**
     * Replaces only the forwarding target; the tracker and the start time stay as they were.
     */
    public void setListener(AdEventListener appListener) {
        listener = appListener;
    }
}
