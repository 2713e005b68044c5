package com.applovin.mediation;

/**
 * Stand-in for AppLovin MAX (com.applovin:applovin-sdk; the ad network is not reached here): the reward a rewarded ad grants.
 */
public interface MaxReward {
}
