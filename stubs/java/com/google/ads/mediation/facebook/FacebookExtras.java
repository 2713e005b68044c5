package com.google.ads.mediation.facebook;

import android.os.Bundle;

/**
 * Stand-in for FacebookExtras of the Google Mobile Ads mediation adapter for Facebook Audience
 * Network (com.google.ads.mediation:facebook, not served here): builds the adapter's extras bundle.
 */
public class FacebookExtras {

    public Bundle build() {
        return new Bundle();
    }
}
