/*
 * Wraps the Firebase Remote Config singleton. init sets the fetch interval and the defaults, and
 * fetchAndActivate starts a fetch only when none is running and none has succeeded. The fetched
 * and fetching flags are the state shared between the Firebase completion listener and the
 * readers, and invalidate clears both. Readers return a remote value only when its key appears in
 * remoteConfig.all; otherwise they return the caller's default. The suspend getString keeps
 * checking until the fetch ends or its timeout passes.
 */
package com.ixlefen.android.emojidiy.pack.data.repository

import android.os.SystemClock
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import kotlinx.coroutines.yield

object RemoteConfigRepository {

    private const val TAG = "RemoteConfigRepository"
    private const val RELEASE_MIN_FETCH_INTERVAL = 3600
    private const val DEBUG_MIN_FETCH_INTERVAL = 0
    private val remoteConfig = FirebaseRemoteConfig.getInstance()

    const val SPLASH_CONFIG_LOAD_TIMEOUT = "splash_config_load_timeout"
    const val SPLASH_AD_LOAD_TIMEOUT = "splash_ad_load_timeout"
    private const val KEY_ADD_NAME = "add_name"

    private var fetching = false

    private var fetched = false
    private var startTime = 0L

    fun init() {
        val builder = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(RELEASE_MIN_FETCH_INTERVAL * 1L)
        remoteConfig.setConfigSettingsAsync(builder.build())
        // 默认配置的xml资源
        remoteConfig.setDefaultsAsync(2132082688)
    }

    fun fetchAndActivate() {
        // After a success, no new fetch starts until invalidate is called; a failure leaves
        // fetched false, so the next call retries.
        if (fetched || fetching) return
        fetching = true
        startTime = SystemClock.elapsedRealtime()
        remoteConfig.fetchAndActivate().addOnCompleteListener {
            fetching = false
            fetched = it.isSuccessful
        }
    }

    /**
     * Clears both flags so the next fetchAndActivate, or the suspend getString, starts a new
     * fetch.
     */
    fun invalidate() {
        fetched = false
        fetching = false
    }

    fun getLong(key: String, default: Long): Long {
        // remoteConfig.all covers default keys as well as fetched ones, so the caller's default is
        // used only for keys unknown to both.
        return if (remoteConfig.all.keys.contains(key)) remoteConfig.getLong(key) else default
    }

    /**
     * 在超时时间内等待远程配置拉取完成后再读取，timeout为0时一直等待
     */
    suspend fun getString(key: String, default: String, timeout: Long): String {
        // Once a fetch has succeeded, the value is read at once without waiting.
        if (fetched) return getString(key, default)
        if (!fetching) {
            fetchAndActivate()
        }
        val startTime = SystemClock.elapsedRealtime()
        var duration = 0L
        // This is a polling loop; yield lets other coroutines run and makes the wait cancellable.
        // For example, with timeout 3000 and a fetch that ends after 1200 ms, it returns after
        // about 1200 ms; if the fetch is still running at 3000 ms, it returns the current value or
        // the default.
        while ((duration < timeout || timeout == 0L) && fetching) {
            yield()
            duration = SystemClock.elapsedRealtime() - startTime
        }
        return getString(key, default)
    }

    fun getString(key: String, defaultValue: String): String {
        return if (remoteConfig.all.keys.contains(key)) remoteConfig.getString(key) else defaultValue
    }

    fun addName(): Boolean {
        // Only the exact string "1" counts as true, and an absent key defaults to "0".
        return getString(KEY_ADD_NAME, "0") == "1"
    }

    const val AVATAR_ENTRANCE_KEY = "avatar_entrance"
    const val AVATAR_ENTRANCE_SHOW = "1"
    const val AVATAR_ENTRANCE_DEFAULT = "1"

}
