package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' AdLoadCallback (com.google.android.gms:play-services-ads; the
 * served 19.0.1 lacks the API the app calls): told once whether a load gave an ad.
 */
public abstract class AdLoadCallback<AdT> {

    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
