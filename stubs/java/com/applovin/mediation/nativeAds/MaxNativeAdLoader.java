package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;

/**
 * Stand-in for AppLovin MAX (com.applovin:applovin-sdk; the ad network is not reached here): loadAd reports, on the main thread, one native ad of the unit id with no rendered view
 * (the app renders it into its own layout).
 */
public class MaxNativeAdLoader {

    private final String adUnitId;
    private MaxNativeAdListener listener;

    public MaxNativeAdLoader(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            MaxNativeAd nativeAd = new MaxNativeAd(adUnitId);
            listener.onNativeAdLoaded(null, new MaxAd() {
                @Override
                public String getAdUnitId() {
                    return adUnitId;
                }

                @Override
                public MaxNativeAd getNativeAd() {
                    return nativeAd;
                }
            });
        });
    }

    /**
     * Does nothing here, while AppLovin MAX releases the given ad's resources.
     */
    public void destroy(MaxAd ad) {
    }
}
