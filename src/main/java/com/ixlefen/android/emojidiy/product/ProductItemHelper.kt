/*
 * Reads the promoted-app entry from the "app_open_sticker" remote config once and decides whether
 * the promotion should appear. It also logs show and click events under "sticker_guide".
 * shouldShow reads data, so the first check triggers the parse.
 */
package com.ixlefen.android.emojidiy.product

import android.content.Context
import app.util.AnalyticsHelper
import app.util.SystemUtils
import com.ixlefen.android.emojidiy.MainApplication
import com.ixlefen.android.emojidiy.billing.BillingRepository
import com.ixlefen.android.emojidiy.pack.data.repository.RemoteConfigRepository
import org.json.JSONObject

object ProductItemHelper {
    /**
     * Computed on first access and then kept, null included, so later remote config changes are
     * not seen. Blank input or a JSON error gives null, and missing keys become empty strings.
     */
    val data: ProductItem? by lazy {
        try {
            val string = RemoteConfigRepository.getString("app_open_sticker", "")
            if (!string.isNullOrBlank()) {
                val json = JSONObject(string)
                ProductItem(
                    name = if (json.has("name")) json.getString("name") else "",
                    url = if (json.has("url")) json.getString("url") else "",
                    getColor = if (json.has("getColor")) json.getString("getColor") else "",
                    packageName = if (json.has("packageName")) json.getString("packageName") else "",
                    referrer = if (json.has("referrer")) json.getString("referrer") else "",
                )
            } else {
                null
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun trackShow() {
        AnalyticsHelper.logEvent2("sticker_guide", "show")
    }

    fun trackClick() {
        AnalyticsHelper.logEvent2("sticker_guide", "click")
    }

    /**
     * True only for an unsubscribed user when the item has a package name that is neither
     * installed nor this app's own package. For example, a blank packageName gives false.
     */
    fun shouldShow(context: Context): Boolean {
        val item = data
        return !BillingRepository.getInstance(MainApplication.appContext)
            .isSubscribed() && item != null && item.packageName.isNotBlank() &&
                !SystemUtils.isPackageInstalled(context, item.packageName) &&
                item.packageName != context.packageName
    }
}
