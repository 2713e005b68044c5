package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

/**
 * Stand-in for Google Mobile Ads' RewardedAd (com.google.android.gms:play-services-ads; the served
 * 19.0.1 lacks the API the app calls). No ad network is reached: a load of a unit id reports a
 * loaded ad, and a show reports shown, grants one reward, then reports dismissed, each on the main
 * thread as the real SDK does. An ad shows once.
 */
public class RewardedAd {

    private final String adUnitId;
    private FullScreenContentCallback fullScreenContentCallback;
    private boolean shown;

    private RewardedAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(adUnitId)) {
                callback.onAdFailedToLoad(new LoadAdError(1, "Invalid ad unit id"));
            } else {
                callback.onAdLoaded(new RewardedAd(adUnitId));
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        fullScreenContentCallback = callback;
    }

    public void show(Activity activity, OnUserEarnedRewardListener rewardListener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            FullScreenContentCallback callback = fullScreenContentCallback;
            if (shown) {
                if (callback != null) {
                    callback.onAdFailedToShowFullScreenContent(new AdError(1, "The ad has already been shown"));
                }
                return;
            }
            shown = true;
            if (callback != null) {
                callback.onAdShowedFullScreenContent();
            }
            if (rewardListener != null) {
                rewardListener.onUserEarnedReward(new RewardItem() {
                    @Override
                    public int getAmount() {
                        return 1;
                    }

                    @Override
                    public String getType() {
                        return "reward";
                    }
                });
            }
            if (callback != null) {
                callback.onAdDismissedFullScreenContent();
            }
        });
    }
}
