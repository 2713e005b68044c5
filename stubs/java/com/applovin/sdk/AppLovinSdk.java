package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Locale;

/**
 * Stand-in for AppLovin MAX (com.applovin:applovin-sdk; the ad network is not reached here): one SDK instance holding its settings; initializeSdk reports, on the main thread, a
 * configuration with the device locale's country, and the mediation debugger only logs.
 */
public class AppLovinSdk {

    private static AppLovinSdk instance;

    private final AppLovinSdkSettings settings = new AppLovinSdkSettings();
    private String mediationProvider;

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) {
            instance = new AppLovinSdk();
        }
        return instance;
    }

    public static void initializeSdk(Context context, SdkInitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onSdkInitialized(new AppLovinSdkConfiguration(Locale.getDefault().getCountry()));
            }
        });
    }

    public AppLovinSdkSettings getSettings() {
        return settings;
    }

    public void setMediationProvider(String mediationProvider) {
        this.mediationProvider = mediationProvider;
    }

    public void showMediationDebugger() {
        // Only logs the provider, while AppLovin MAX opens the mediation debugger screen.
        Log.i("AppLovinSdk", "mediation debugger (stand-in): provider " + mediationProvider);
    }

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }
}
