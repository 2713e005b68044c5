package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.ads.rewarded.RewardItem;

/**
 * Part of the Google Mobile Ads stand-in (not an SDK class): what its full-screen ads
 * (interstitial, rewarded, rewarded interstitial) share. No ad network is reached: a load of a
 * unit id reports a loaded ad, and a show reports shown, then the reward for a rewarded ad, then
 * dismissed, each on the main thread as the real SDK does. An ad shows once.
 */
public abstract class FullScreenAd {

    private FullScreenContentCallback fullScreenContentCallback;
    private boolean shown;

    /** Hands the callback the loaded ad, or an error for an empty unit id, on the main thread. */
    protected static <T> void deliver(String adUnitId, AdLoadCallback<T> callback, T ad) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(adUnitId)) {
                callback.onAdFailedToLoad(new LoadAdError(1, "Invalid ad unit id"));
            } else {
                callback.onAdLoaded(ad);
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        fullScreenContentCallback = callback;
    }

    /** Shows the ad once; a rewardListener (rewarded ads) gets one reward between shown and dismissed. */
    protected void present(OnUserEarnedRewardListener rewardListener) {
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
                        // The amount and type are fixed here, while Google Mobile Ads takes both
                        // from the ad unit's reward settings.
                        return 1;
                    }

                    @Override
                    public String getType() {
                        return "reward";
                    }
                });
            }
            if (callback != null) {
                // Dismissed straight after shown, with nothing on screen, while Google Mobile Ads
                // reports it when the user closes the ad.
                callback.onAdDismissedFullScreenContent();
            }
        });
    }
}
