package com.applovin.mediation;

/**
 * Stand-in for AppLovin MAX (com.applovin:applovin-sdk; the ad network is not reached here): why a load or a display failed.
 */
public interface MaxError {
    /**
     * The SDK's MaxError also has getCode; this stub has only the message.
     */
    String getMessage();
}
