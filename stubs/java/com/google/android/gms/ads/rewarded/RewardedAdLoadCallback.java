package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.AdLoadCallback;

/**
 * Stand-in for Google Mobile Ads' RewardedAdLoadCallback (com.google.android.gms:play-services-ads;
 * the served 19.0.1 lacks the API the app calls).
 */
public abstract class RewardedAdLoadCallback extends AdLoadCallback<RewardedAd> {
}
