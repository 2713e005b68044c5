/*
 * Lazily gets the Firebase Remote Config instance, installs in-app defaults and starts a fetch
 * whose success leads to fetchAndActivate. getInstance hands out one shared manager. getString
 * runs initDefaults and then fetchConfig on every call before reading the value, so each lookup
 * can start another fetch. Fetches are asynchronous, so getString returns the last activated or
 * default value, not the result of the fetch it just started. remoteConfig stays null until
 * initDefaults first runs.
 */
package com.ixlefen.android.emojidiy;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class RemoteConfigManager {
    /**
     * Equals 3600 seconds. Passed to fetch as the minimum age before a new network request, so
     * within an hour the cached values are served.
     */
    private static final long fetchIntervalSeconds = TimeUnit.HOURS.toSeconds(1);
    private final boolean createAdEnabled = true;
    private final boolean saveAdEnabled = true;
    /**
     * Both ad keys are also seeded with a default of true in initDefaults.
     */
    private final String createAdKey = "show_create_new_emoji_ad";
    private final String saveAdKey = "show_save_new_emoji_ad";
    @Nullable
    private FirebaseRemoteConfig remoteConfig = null;

    @Nullable
    private static RemoteConfigManager instance = null;

    private RemoteConfigManager() {
    }

    /**
     * Does nothing while remoteConfig is null. After a successful fetch it calls fetchAndActivate,
     * which makes the fetched values visible to later getString calls.
     */
    private void fetchConfig() {
        if (remoteConfig != null) {
            remoteConfig.fetch(fetchIntervalSeconds)
                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> task) {
                            if (task.isSuccessful()) {
                                remoteConfig.fetchAndActivate();
                            }
                        }
                    });
        }
    }

    @NonNull
    public static synchronized RemoteConfigManager getInstance() {
        if (instance == null) {
            instance = new RemoteConfigManager();
        }
        return instance;
    }

    @Nullable
    public String getString(@NonNull String key, @Nullable String defaultValue) {
        // initDefaults must come first, otherwise fetchConfig would still see a null remoteConfig
        // on the first call and skip fetching.
        initDefaults();
        fetchConfig();
        if (remoteConfig != null) {
            return remoteConfig.getString(key);
        }
        return defaultValue;
    }

    /**
     * The null check makes the defaults and the initial fetch happen once per manager.
     * setDefaultsAsync is not awaited, so a read straight after may not see the defaults yet.
     */
    public void initDefaults() {
        if (remoteConfig == null) {
            remoteConfig = FirebaseRemoteConfig.getInstance();
                Map<String, Object> defaults = new HashMap<>();
                defaults.put("global_toggle", true);
                defaults.put("google_toggle", false);
                defaults.put(createAdKey, true);
                defaults.put(saveAdKey, true);

                remoteConfig.setDefaultsAsync(defaults);

                // Start fetching remote config
                remoteConfig.fetch(3600)
                        .addOnSuccessListener(new OnSuccessListener<Void>() {
                            @Override
                            public void onSuccess(Void unused) {
                                Log.e("eee", "onSuccess fetching config");
                                // Activate fetched config
                                FirebaseRemoteConfig.getInstance().fetchAndActivate();
                            }
                        })
                        .addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(@NonNull Exception e) {
                                // Log fetch failure
                                Log.e("eee", "Error fetching config: " + e.getMessage());
                            }
                        })
                        .addOnCompleteListener(new OnCompleteListener<Void>() {
                            @Override
                            public void onComplete(@NonNull Task<Void> task) {
                                if (task.isSuccessful()) {
                                    // Activate fetched config
                                    FirebaseRemoteConfig.getInstance().fetchAndActivate();
                                }
                            }
                        });
        }
    }
}
