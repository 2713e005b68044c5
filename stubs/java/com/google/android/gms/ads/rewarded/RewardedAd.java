package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

/**
 * Stand-in for Google Mobile Ads' RewardedAd (com.google.android.gms:play-services-ads; the served
 * 19.0.1 lacks the API the app calls): a rewarded ad that loads and shows as FullScreenAd says.
 */
public class RewardedAd extends FullScreenAd {

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        deliver(adUnitId, callback, new RewardedAd());
    }

    public void show(Activity activity, OnUserEarnedRewardListener rewardListener) {
        // The activity is ignored, while Google Mobile Ads shows the ad over it.
        present(rewardListener);
    }
}
