/*
 * onCreate wires process-wide services in a fixed order. It publishes appContext, starts recording
 * the resumed activity, sets up FileDownloader and loads installed part packs. It then routes
 * Glide's URL loads through an OkHttp client with the BackendHost interceptor. Last it starts
 * remote config, the billing connection, the ad config and the ad SDKs.
 */
package com.ixlefen.android.emojidiy

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import app.ads2.AdManager
import app.components.ComponentManager
import app.util.CurrentActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.model.GlideUrl
import com.ixlefen.android.emojidiy.ad.config.AdConfigManager
import com.ixlefen.android.emojidiy.ad.config.model.DUID
import com.ixlefen.android.emojidiy.billing.BillingRepository
import com.ixlefen.android.emojidiy.pack.data.repository.RemoteConfigRepository
import com.liulishuo.filedownloader.FileDownloader
import com.zalrara.network.BackendHost
import okhttp3.OkHttpClient
import java.io.InputStream

/**
 * The application class. [appContext] is the one accessor for the application context that the
 * rest of the app reads (from Java as the static field MainApplication.appContext).
 */
class MainApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        // Assigned first because later calls may read it. Reading a lateinit property before it is
        // assigned throws UninitializedPropertyAccessException.
        appContext = this
        // The splash and the main screen ask CurrentActivity which screen is in front.
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            // Only onActivityResumed records anything, so the stored value is the activity resumed
            // most recently.
            override fun onActivityResumed(activity: Activity) = CurrentActivity.instance.setActivity(activity)
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
        // FileDownloader needs this setup with a context before any download starts.
        FileDownloader.setup(this)
        // The part packs installed earlier, before any screen builds the part lists; a missing or
        // unreadable file leaves the bundled parts.
        try {
            ComponentManager.loadDownloaded(this)
        } catch (_: Exception) {
        }
        // Images on the backend's hosts go where the app's other requests go (BackendHost).
        Glide.get(this).registry.replace(GlideUrl::class.java, InputStream::class.java,
            OkHttpUrlLoader.Factory(OkHttpClient.Builder().addInterceptor(BackendHost()).build()))
        RemoteConfigRepository.init()
        BillingRepository.getInstance(this).startConnectionIfNeeded()
        // A null device id is passed as an empty string.
        AdConfigManager.instance.initialize(this, AD_APP_ID, AD_APP_KEY, DUID.deviceId ?: "")
        AdManager.initSdk()
        AdManager.initAdSdk()
    }

    companion object {
        /** The app's id and key at the ad config server. */
        private const val AD_APP_ID = 1
        private const val AD_APP_KEY = "emojidiy"

        /**
         * Holds the Application itself, which lives as long as the process, so keeping it in a
         * static field pins no activity.
         */
        lateinit var appContext: Context
    }
}
