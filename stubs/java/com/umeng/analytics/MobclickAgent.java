/*
 * Only logs each call, whereas Umeng records the session for analytics.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Umeng analytics (com.umeng.analytics, not served here): writes each page session
 * start and end to the log, with the members the app calls.
 */
public class MobclickAgent {
    private static final String TAG = "MobclickAgent";

    public static void onResume(Context context) {
        Log.i(TAG, "session resume " + context.getClass().getName());
    }

    public static void onPause(Context context) {
        Log.i(TAG, "session pause " + context.getClass().getName());
    }
}
