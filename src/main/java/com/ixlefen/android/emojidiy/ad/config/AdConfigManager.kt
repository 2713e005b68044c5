/*
 * Fetches the ad slot configuration over HTTP and hands it to a SlotLoadListener. One lazily built
 * instance holds the app credentials and a Retrofit-backed ShareHelper. initialize must run first,
 * because it builds the OkHttp client, the Retrofit instance and the service that loadAdConfig
 * uses. A successful response with a non-empty slot list is saved as JSON in AppPreferences under
 * prefName before the listener receives the slots.
 */
package com.ixlefen.android.emojidiy.ad.config

import adconfig.ShareHelper
import ads.slot.SlotLoadListener
import android.content.Context
import com.ixlefen.android.emojidiy.ad.config.model.AdConfigResponse
import com.ixlefen.android.emojidiy.http.CommonParamsInterceptor
import com.google.gson.Gson
import com.zalrara.network.BackendHost
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import app.util.AppPreferences
import java.util.concurrent.TimeUnit
import kotlin.LazyThreadSafetyMode

class AdConfigManager {

    companion object {
        val prefName = "sp_ad_config"
        /**
         * Created once, on the first access of instance; SYNCHRONIZED makes concurrent first
         * callers share one object.
         */
        private val instanceLazy: Lazy<AdConfigManager> =
            lazy(LazyThreadSafetyMode.SYNCHRONIZED) { AdConfigManager() }

        val instance: AdConfigManager
            get() = instanceLazy.value
    }

    private val baseUrl = "https://config.service.example"

    private var appId: Int = 0

    private lateinit var appKey: String

    private lateinit var duid: String

    private lateinit var packageName: String

    private var okHttpClient: OkHttpClient? = null

    private var retrofit: Retrofit? = null

    private var adService: ShareHelper? = null

    private val loggingInterceptor = HttpLoggingInterceptor()
            .setLevel(HttpLoggingInterceptor.Level.BODY)

    /**
     * If initialize has not run, adService is still null, so nothing is sent and neither listener
     * method is called. The request runs asynchronously and its result arrives through
     * ConfigCallback.
     */
    fun loadAdConfig(adConfigCallback: SlotLoadListener) {
        val call = adService?.getAdConfig()
        call?.enqueue(ConfigCallback(adConfigCallback))
    }

    private class ConfigCallback(private val callback: SlotLoadListener) : Callback<AdConfigResponse> {
        override fun onResponse(
            call: Call<AdConfigResponse>,
            response: Response<AdConfigResponse>
        ) {
            // Only a successful response whose body holds at least one slot counts as data. An
            // empty list, a null body or an error status all fall through to onError("no data").
            if (response.isSuccessful && !response.body()?.data?.adSlotList.isNullOrEmpty()) {
                // A failure while serializing or saving is swallowed, so the listener still
                // receives the slots.
                try {
                    AppPreferences.getDefault().putString(prefName, Gson().toJson(response.body()))
                } catch (e: Exception) {
                    // do nothing
                }
                callback.onSlotsLoaded(response.body()?.data?.adSlotList!!)
                return
            }
            callback.onError("no data")
        }

        override fun onFailure(call: Call<AdConfigResponse>, t: Throwable) {
            // Network or conversion failures report the throwable's text rather than "no data".
            callback.onError(t.toString())
        }

    }

    fun initialize(
        context: Context,
        appId: Int,
        appKey: String,
        duid: String
    ) {
        this.appId = appId
        this.appKey = appKey
        this.duid = duid
        this.packageName = context.packageName
        // Every request goes through the CommonParamsInterceptor built from these four values and
        // then through BackendHost, and each timeout is 30 seconds. Calling initialize again
        // replaces the client, the Retrofit instance and the service.
        okHttpClient = OkHttpClient.Builder()
            .addInterceptor(
                CommonParamsInterceptor(
                    packageName, appId,
                    appKey, duid
                )
            )
            .addInterceptor(BackendHost())
            .connectTimeout(30, TimeUnit.SECONDS)
            .callTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build()
        retrofit = Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(okHttpClient!!)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
        adService = retrofit?.create(ShareHelper::class.java)
    }

}
