package com.applovin.mediation;

import com.applovin.mediation.nativeAds.MaxNativeAd;

/**
 * Stand-in for AppLovin MAX (com.applovin:applovin-sdk; the ad network is not reached here): the ad of one ad unit.
 */
public interface MaxAd {
    /**
     * The SDK's MaxAd also has getters such as getNetworkName; this stub does not.
     */
    String getAdUnitId();

    MaxNativeAd getNativeAd();
}
