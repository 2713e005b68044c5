/*
 * Writes messages at error level under one fixed tag, only after setEnabled(true); logging is off
 * by default.
 */
package app.log;

import android.util.Log;

public class AppLog {

    private static boolean enabled;
    private static String tag = "ADMSdk";

    public static void log(String msg) {
        if (enabled) {
            Log.e(tag, msg);
        }
    }

    public static void setEnabled(boolean enabled2) {
        enabled = enabled2;
    }
}
