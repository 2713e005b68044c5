package com.google.android.gms.ads.nativead;

/**
 * Stand-in for Google Mobile Ads' NativeAd (com.google.android.gms:play-services-ads; the served
 * 19.0.1 lacks the API the app calls): the texts of one native ad of a unit id, labelled as a test
 * ad since no network serves it.
 */
public class NativeAd {

    private final String adUnitId;
    private boolean destroyed;

    public NativeAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getHeadline() {
        // The texts are fixed here, while Google Mobile Ads takes them from the served ad.
        return "Test ad";
    }

    public String getBody() {
        return "Native ad of " + adUnitId;
    }

    public String getCallToAction() {
        return "Open";
    }

    public String getAdvertiser() {
        return "Google Mobile Ads stand-in";
    }

    public void destroy() {
        destroyed = true;
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
