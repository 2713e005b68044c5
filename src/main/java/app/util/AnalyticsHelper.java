/*
 * Logs Firebase Analytics events named from a page and an action. Events go through one lazily
 * created FirebaseAnalytics instance, which receives locale, device, screen and network-operator
 * user properties when it is first built. The event name is normalized before logging.
 */
package app.util;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;

import com.ixlefen.android.emojidiy.MainApplication;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Locale;
import java.util.TimeZone;

public class AnalyticsHelper {

    private static volatile FirebaseAnalytics analytics = null;

    /**
     * Returns a new Bundle on each call, so callers can add entries without touching other events.
     */
    public static Bundle emptyBundle() {
        return bundleOrNew(null);
    }

    public static Bundle bundleOrNew(Bundle bundle) {
        Bundle bundle2;
        if (bundle == null) {
            bundle2 = new Bundle();
        } else {
            bundle2 = bundle;
        }
        return bundle2;
    }

    public static FirebaseAnalytics getAnalytics(@NonNull Context context) {
        // Double-checked locking: the volatile field lets later calls skip the lock, and the inner
        // check stops two threads from both building and configuring the instance.
        if (analytics == null) {
            synchronized (AnalyticsHelper.class) {
                if (analytics == null) {
                    analytics = FirebaseAnalytics.getInstance(context.getApplicationContext());
                    analytics.setUserProperty("x_country", Locale.getDefault().getCountry());
                    analytics.setUserProperty("x_language", Locale.getDefault().getLanguage());
                    analytics.setUserProperty("channel", "google");
                    analytics.setUserProperty("x_manufacturer", Build.MANUFACTURER);
                    analytics.setUserProperty("x_time_zone", TimeZone.getDefault().getID());
                    DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
                    analytics.setUserProperty("x_screen_size", dm.widthPixels + "x" + dm.heightPixels);
                    analytics.setUserProperty("x_screen_density_dpi", String.valueOf(dm.densityDpi));
                    // A missing telephony service or any other failure here is only printed, and
                    // an empty operator name is not set, so setup still finishes.
                    try {
                        String networkOperator = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName();
                        if (!TextUtils.isEmpty(networkOperator)) {
                            analytics.setUserProperty("x_network_operator", networkOperator);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return analytics;
    }

    public static void logEvent2(String page, String action) {
        logEventWithBundle(page, action, emptyBundle());
    }

    public static void logEventWithBundle(String page, String action, Bundle bundle) {
        String eventName;
        // A page not starting with an ASCII letter gets an "e_" prefix; the name becomes
        // page_action with "-" and "/" turned into "_" and "ca_app_pu" removed. Page "3d-x" with
        // action "enter" gives "e_3d-x_enter", then "e_3d_x_enter"; an empty page gives "_enter".
        if (!TextUtils.isEmpty(page)) {
            char firstChar = page.charAt(0);
            eventName = ((firstChar < 'A' || firstChar > 'Z') && (firstChar < 'a' || firstChar > 'z')) ? "e_" + page : page;
        } else {
            eventName = page;
        }
        getAnalytics(MainApplication.appContext).logEvent((eventName + "_" + action).replace("-", "_").replace("/", "_").replace("ca_app_pu", ""), bundle);
    }
}
