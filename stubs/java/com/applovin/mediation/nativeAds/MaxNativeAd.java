package com.applovin.mediation.nativeAds;

/**
 * Stand-in for AppLovin MAX (com.applovin:applovin-sdk; the ad network is not reached here): the texts of one native ad of a unit id, labelled as a test ad since no network serves it.
 */
public class MaxNativeAd {

    private final String adUnitId;

    public MaxNativeAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * This stub returns fixed text; the SDK returns the served ad's title.
     */
    public String getTitle() {
        return "Test ad";
    }

    public String getBody() {
        return "Native ad of " + adUnitId;
    }

    public String getCallToAction() {
        return "Open";
    }

    public String getAdvertiser() {
        return "AppLovin MAX stand-in";
    }
}
