/*
 * Keeps a persisted device identifier and reads the Android ID. Reading deviceId returns the
 * stored value, generating and saving one the first time.
 */
package com.ixlefen.android.emojidiy.ad.config.model

import android.annotation.SuppressLint
import android.provider.Settings
import com.ixlefen.android.emojidiy.MainApplication
import app.util.AppPreferences
import java.util.UUID

object DUID {
    private const val KEY_DEVICE_ID = "duid"

    var deviceId: String? = null
        get() {
            field = AppPreferences.getDefault().getString(KEY_DEVICE_ID, null)
            if (field == null) {
                // This assignment goes through the setter, which stores the value in the field and
                // in preferences. A 36-character UUID minus its four dashes leaves 32 characters.
                deviceId = UUID.randomUUID().toString().replace("-", "")
            }
            return field ?: AppPreferences.getDefault().getString(KEY_DEVICE_ID, null)
        }
        set(value) {
            field = value
            AppPreferences.getDefault().putString(KEY_DEVICE_ID, value)
        }

    /**
     * Read once, when DUID is first used, so MainApplication.appContext must already be set by
     * then.
     */
    @SuppressLint("HardwareIds")
    val aid: String? = Settings.Secure.getString(
        MainApplication.appContext.contentResolver,
        Settings.Secure.ANDROID_ID
    )
}
