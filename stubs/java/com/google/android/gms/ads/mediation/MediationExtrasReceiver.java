package com.google.android.gms.ads.mediation;

/**
 * Stand-in for Google Mobile Ads' MediationExtrasReceiver (com.google.android.gms:play-services-ads;
 * the served 19.0.1 lacks the API the app calls): marks a mediation adapter that takes an extras
 * bundle.
 */
public interface MediationExtrasReceiver {
}
