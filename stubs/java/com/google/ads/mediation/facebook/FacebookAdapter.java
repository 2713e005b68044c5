package com.google.ads.mediation.facebook;

import com.google.android.gms.ads.mediation.MediationExtrasReceiver;

/**
 * Stand-in for the Google Mobile Ads mediation adapter for Facebook Audience Network
 * (com.google.ads.mediation:facebook, not served here). The app only names its class, as the key
 * of the extras bundle it hands to the request.
 */
public class FacebookAdapter implements MediationExtrasReceiver {
}
