package com.applovin.mediation.ads;

import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAd;

/**
 * Part of the AppLovin MAX stand-in (not an SDK class; the ad network is not reached here): what
 * its interstitial and rewarded ads share. loadAd reports a loaded ad, and showAd reports displayed,
 * then what the ad adds (a reward), then hidden, each on the main thread as the real SDK does. A
 * loaded ad shows once; a show without a loaded ad reports a display failure.
 */
public abstract class MaxFullscreenAd {

    private final String adUnitId;
    protected MaxAdListener listener;
    private boolean ready;

    protected MaxFullscreenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * This stub always succeeds on the next main-looper turn; the SDK's loads can fail through
     * onAdLoadFailed.
     */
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
            // Here hidden follows at once in the same post; in the SDK it comes when the user
            // closes the ad.
            listener.onAdDisplayed(ad);
            onDisplayed(ad);
            listener.onAdHidden(ad);
        });
    }

    /** Between displayed and hidden: nothing here; a rewarded ad grants its reward. */
    protected void onDisplayed(MaxAd ad) {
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
