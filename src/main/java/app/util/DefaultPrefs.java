/*
 * Static helpers over the private "emoji_default_name" preference file: readers hand back the
 * SharedPreferences object, and writers open a fresh editor for each value and apply it
 * asynchronously.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixlefen.android.emojidiy.MainApplication;

/**
 * 默认SharedPreference存储
 */
public class DefaultPrefs {

    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("emoji_default_name", Context.MODE_PRIVATE);
    }

    /**
     * Unlike the other members, this opens whichever file name is passed, not the default one.
     */
    public static SharedPreferences.Editor editor(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE).edit();
    }

    public static SharedPreferences getDefaultPrefs() {
        return MainApplication.appContext.getSharedPreferences("emoji_default_name", Context.MODE_PRIVATE);
    }

    /**
     * putLong, putInt and remove write through MainApplication.appContext, while putBoolean needs
     * a context passed in.
     */
    public static void putLong(String key, long value) {
        editor(MainApplication.appContext, "emoji_default_name").putLong(key, value).apply();
    }


    public static void putBoolean(Context context, String key, boolean value) {
        editor(context, "emoji_default_name").putBoolean(key, value).apply();
    }

    public static void putInt(String key, int value) {
        editor(MainApplication.appContext, "emoji_default_name").putInt(key, value).apply();
    }

    public static void remove(String key) {
        editor(MainApplication.appContext, "emoji_default_name").remove(key).apply();
    }
}
