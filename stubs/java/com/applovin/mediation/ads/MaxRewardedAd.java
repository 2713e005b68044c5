package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxRewardedAdListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for AppLovin MAX's rewarded ad (com.applovin:applovin-sdk; the ad network is not reached
 * here): one instance per ad unit; it loads and shows as MaxFullscreenAd says, granting one reward
 * between displayed and hidden.
 */
public class MaxRewardedAd extends MaxFullscreenAd {

    private static final Map<String, MaxRewardedAd> INSTANCES = new HashMap<>();

    private MaxRewardedAd(String adUnitId) {
        super(adUnitId);
    }

    public static synchronized MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        MaxRewardedAd ad = INSTANCES.get(adUnitId);
        if (ad == null) {
            ad = new MaxRewardedAd(adUnitId);
            INSTANCES.put(adUnitId, ad);
        }
        return ad;
    }

    public void setListener(MaxRewardedAdListener listener) {
        this.listener = listener;
    }

    /**
     * Every show grants a reward, here an empty MaxReward; the SDK's reward carries a label and an
     * amount.
     */
    @Override
    protected void onDisplayed(MaxAd ad) {
        ((MaxRewardedAdListener) listener).onUserRewarded(ad, new com.applovin.mediation.MaxReward() {
        });
    }
}
