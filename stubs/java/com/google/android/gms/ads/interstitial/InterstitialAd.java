package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;

/**
 * Stand-in for Google Mobile Ads' InterstitialAd (com.google.android.gms:play-services-ads; the
 * served 19.0.1 lacks the API the app calls): an interstitial ad that loads and shows as
 * FullScreenAd says.
 */
public class InterstitialAd extends FullScreenAd {

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        deliver(adUnitId, callback, new InterstitialAd());
    }

    public void show(Activity activity) {
        // The activity is ignored, while Google Mobile Ads shows the ad over it.
        present(null);
    }
}
