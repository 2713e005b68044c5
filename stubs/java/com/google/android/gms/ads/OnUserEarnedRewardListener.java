package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

/**
 * Stand-in for Google Mobile Ads' OnUserEarnedRewardListener (com.google.android.gms:play-services-ads;
 * the served 19.0.1 lacks the API the app calls).
 */
public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem rewardItem);
}
