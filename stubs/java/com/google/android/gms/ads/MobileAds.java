package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for Google Mobile Ads' MobileAds entry point (com.google.android.gms:play-services-ads;
 * the served 19.0.1 lacks the API the app calls): remembers that the SDK was initialized and the
 * request configuration (test device ids) set for every later request.
 */
public class MobileAds {

    private static boolean initialized;
    private static RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().build();

    private MobileAds() {
    }

    public static void initialize(Context context) {
        // Only sets a flag, while Google Mobile Ads starts the SDK and its adapters here.
        initialized = true;
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        requestConfiguration = configuration;
    }
}
