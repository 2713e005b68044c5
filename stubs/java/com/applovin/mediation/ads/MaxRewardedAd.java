package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAd;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for AppLovin MAX (com.applovin:applovin-sdk; the ad network is not reached here): one instance per ad unit; loadAd reports a loaded ad, and showAd reports displayed,
 * grants one reward, then reports hidden, each on the main thread as the real SDK does. A show
 * without a loaded ad reports a display failure.
 */
public class MaxRewardedAd {

    private static final Map<String, MaxRewardedAd> INSTANCES = new HashMap<>();

    private final String adUnitId;
    private MaxRewardedAdListener listener;
    private boolean ready;

    private MaxRewardedAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static synchronized MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        MaxRewardedAd ad = INSTANCES.get(adUnitId);
        if (ad == null) {
            ad = new MaxRewardedAd(adUnitId);
            INSTANCES.put(adUnitId, ad);
        }
        return ad;
    }

    public void setListener(MaxRewardedAdListener listener) {
        this.listener = listener;
    }

    public boolean isReady() {
        return ready;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            ready = true;
            if (listener != null) {
                listener.onAdLoaded(ad());
            }
        });
    }

    public void showAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                ready = false;
                return;
            }
            if (!ready) {
                listener.onAdDisplayFailed(ad(), () -> "No ad is loaded");
                return;
            }
            ready = false;
            MaxAd ad = ad();
            listener.onAdDisplayed(ad);
            listener.onUserRewarded(ad, new com.applovin.mediation.MaxReward() {
            });
            listener.onAdHidden(ad);
        });
    }

    private MaxAd ad() {
        return new MaxAd() {
            @Override
            public String getAdUnitId() {
                return adUnitId;
            }

            @Override
            public MaxNativeAd getNativeAd() {
                return null;
            }
        };
    }
}
