package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAdListener;

/**
 * Stand-in for AppLovin MAX's interstitial ad (com.applovin:applovin-sdk; the ad network is not
 * reached here): loads and shows as MaxFullscreenAd says, displayed then hidden.
 */
public class MaxInterstitialAd extends MaxFullscreenAd {

    /**
     * This stub ignores the activity; the SDK uses it to show the ad.
     */
    public MaxInterstitialAd(String adUnitId, Activity activity) {
        super(adUnitId);
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }
}
