package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Firebase Remote Config (com.google.firebase:firebase-config, not served here),
 * with the members the app calls. It holds the defaults the app sets (a map, or an XML resource
 * of defaultsMap/entry/key/value). There is no Remote Config server here: a fetch completes with
 * no new values, so an activation changes nothing and reads give the defaults. Values are
 * strings, as in the library.
 */
public class FirebaseRemoteConfig {
    public static final String DEFAULT_VALUE_FOR_STRING = "";
    public static final long DEFAULT_VALUE_FOR_LONG = 0L;

    private static FirebaseRemoteConfig instance;

    private final Map<String, String> defaults = new HashMap<>();

    private FirebaseRemoteConfig() {
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        // Never fails here, while Firebase Remote Config throws when the default FirebaseApp has
        // not been initialized.
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    /**
     * The fetch interval only spaces out server requests, and there are none.
     */
    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return Tasks.forResult(null);
    }

    /**
     * Adds the defaults to those set before. The library replaces them; the app sets defaults in
     * two places (RemoteConfigRepository's XML at the start, RemoteConfigManager's map on its first
     * read) and has the server's values for the rest, which no server gives here.
     */
    public synchronized Task<Void> setDefaultsAsync(Map<String, Object> defaults) {
        for (Map.Entry<String, Object> entry : defaults.entrySet()) {
            this.defaults.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return Tasks.forResult(null);
    }

    /**
     * Reads the defaults from an XML resource of the application's package; the task fails when
     * the resource cannot be read.
     */
    public Task<Void> setDefaultsAsync(int resourceId) {
        Map<String, Object> parsed = new HashMap<>();
        try (XmlResourceParser parser = applicationContext().getResources().getXml(resourceId)) {
            String tag = null;
            String key = null;
            String value = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlPullParser.TEXT && "key".equals(tag)) {
                    key = parser.getText();
                } else if (event == XmlPullParser.TEXT && "value".equals(tag)) {
                    value = parser.getText();
                } else if (event == XmlPullParser.END_TAG) {
                    if ("entry".equals(parser.getName()) && key != null) {
                        parsed.put(key, value == null ? DEFAULT_VALUE_FOR_STRING : value);
                        key = null;
                        value = null;
                    }
                    tag = null;
                }
            }
        } catch (Exception e) {
            return Tasks.forException(e);
        }
        return setDefaultsAsync(parsed);
    }

    /**
     * Completes at once: no server answers, so no new values are fetched.
     */
    public Task<Void> fetch(long minimumFetchIntervalInSeconds) {
        return Tasks.forResult(null);
    }

    /**
     * Fetches, then activates what was fetched; true only when that changed the active values,
     * which with nothing fetched never happens.
     */
    public Task<Boolean> fetchAndActivate() {
        return fetch(0).continueWith(task -> false);
    }

    /**
     * The application of this process (the library takes it from its FirebaseApp, which a
     * provider of its own makes as the process starts).
     */
    private static Context applicationContext() throws Exception {
        return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
    }

    public synchronized String getString(String key) {
        String value = defaults.get(key);
        return value == null ? DEFAULT_VALUE_FOR_STRING : value;
    }

    /**
     * DEFAULT_VALUE_FOR_LONG when the key has no value or it is not a number.
     */
    public synchronized long getLong(String key) {
        String value = defaults.get(key);
        if (value != null) {
            try {
                return Long.parseLong(value.trim());
            } catch (NumberFormatException e) {
                // falls through to the static default, as the library does
            }
        }
        return DEFAULT_VALUE_FOR_LONG;
    }

    /**
     * Every key that has a value, with the value a read would give.
     */
    public synchronized Map<String, String> getAll() {
        // The map holds the strings themselves, while Firebase Remote Config maps each key to a
        // FirebaseRemoteConfigValue.
        return new HashMap<>(defaults);
    }
}
