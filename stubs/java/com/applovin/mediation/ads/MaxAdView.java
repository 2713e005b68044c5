package com.applovin.mediation.ads;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for AppLovin MAX (com.applovin:applovin-sdk; the ad network is not reached here): a banner view; the app only keeps these in a cache that it clears.
 */
public class MaxAdView extends FrameLayout {

    /**
     * This stub drops the ad unit id; the SDK's MaxAdView loads banners for it.
     */
    public MaxAdView(String adUnitId, Context context) {
        super(context);
    }
}
