/*
 * Forwards each ad SDK state event to analytics, with the ad id trimmed to a slot name and extras
 * passed along when present.
 */
package app.ads2

import android.os.Bundle
import android.text.TextUtils
import ads.callback.AdStateListener
import app.log.AppLog
import app.util.AnalyticsHelper
import kotlin.math.max

class AdmReporter : AdStateListener {

    override fun onEvent(adId: String, action: String, extras: Bundle?) {
        AppLog.log("ADMReporter adid = $adId  action = $action")
        var resolvedSlot: String? = null

        // Keep only the part after the separator
        if (!TextUtils.isEmpty(adId)) {
            // For "unit/home_native", the slash is at 4 and the underscore at 9, so "native" is
            // kept; with neither separator, max(-1,-1)+1 is 0 and the whole id stays.
            val slashIndex = adId.indexOf("/")
            val underscoreIndex = adId.indexOf("_")
            resolvedSlot = adId.substring(max(slashIndex, underscoreIndex) + 1)
        }

        if (extras == null) {
            AnalyticsHelper.logEvent2(resolvedSlot, action)
        } else {
            AnalyticsHelper.logEventWithBundle(resolvedSlot, action, extras)
        }
    }
}
