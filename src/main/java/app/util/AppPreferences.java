/*
 * Wraps one private SharedPreferences file, "fun_sticker_maker", in a lazily created singleton.
 * The typed getters return the stored value or the given default. Each putter saves its one value
 * with its own asynchronous apply and returns the same instance, so calls can be chained.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixlefen.android.emojidiy.MainApplication;

public class AppPreferences {
    private static boolean initialized;
    private static AppPreferences instance;
    private SharedPreferences prefs;

    private AppPreferences(Context context) {
        prefs = context.getSharedPreferences("fun_sticker_maker",
                Context.MODE_PRIVATE);
    }


    /**
     * Uses the context held in MainApplication.appContext, so that field must be set before the
     * first call.
     */
    public static AppPreferences getDefault() {
        return getInstance(MainApplication.appContext);
    }

    /**
     * The context is used only on the first call; later calls return that first instance whatever
     * context they pass.
     */
    public static AppPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new AppPreferences(context);
            initialized = true;
        }
        return instance;
    }

    public boolean getBoolean(String key, boolean def) {
        return prefs.getBoolean(key, def);
    }

    public int getInt(String key, int def) {
        return prefs.getInt(key, def);
    }

    public long getLong(String key, long def) {
        return prefs.getLong(key, def);
    }

    public String getString(String key, String def) {
        return prefs.getString(key, def);
    }

    public AppPreferences putBoolean(String key, boolean val) {
        prefs.edit().putBoolean(key, val).apply();
        return AppPreferences.this;
    }

    public AppPreferences putInt(String key, int val) {
        prefs.edit().putInt(key, val).apply();
        return AppPreferences.this;
    }

    public AppPreferences putLong(String key, long val) {
        prefs.edit().putLong(key, val).apply();
        return AppPreferences.this;
    }

    public AppPreferences putString(String key, String val) {
        prefs.edit().putString(key, val).apply();
        return AppPreferences.this;
    }
}
