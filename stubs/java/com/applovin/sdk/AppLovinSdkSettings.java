package com.applovin.sdk;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for AppLovin MAX (com.applovin:applovin-sdk; the ad network is not reached here): the debug settings the app sets.
 */
public class AppLovinSdkSettings {

    private List<String> testDeviceAdvertisingIds = new ArrayList<>();
    private boolean creativeDebuggerEnabled;
    private boolean verboseLogging;

    public void setTestDeviceAdvertisingIds(List<String> ids) {
        testDeviceAdvertisingIds = new ArrayList<>(ids);
    }

    public void setCreativeDebuggerEnabled(boolean enabled) {
        creativeDebuggerEnabled = enabled;
    }

    public void setVerboseLogging(boolean enabled) {
        // The setting is only stored, while AppLovin MAX turns on its verbose log output.
        verboseLogging = enabled;
    }
}
