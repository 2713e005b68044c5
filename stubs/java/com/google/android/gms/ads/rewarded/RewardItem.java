package com.google.android.gms.ads.rewarded;

/**
 * Stand-in for Google Mobile Ads' RewardItem (com.google.android.gms:play-services-ads; the served
 * 19.0.1 lacks the API the app calls): the reward a rewarded ad grants.
 */
public interface RewardItem {
    int getAmount();

    String getType();
}
