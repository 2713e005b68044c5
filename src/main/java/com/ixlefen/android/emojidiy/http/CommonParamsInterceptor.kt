package com.ixlefen.android.emojidiy.http

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the parameters every request to the ad config server carries: the app's package name, its
 * app id and key, and the device id, as query parameters.
 */
class CommonParamsInterceptor(
    private val packageName: String,
    private val appId: Int,
    private val appKey: String,
    private val duid: String
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val url = request.url.newBuilder()
            .addQueryParameter("packageName", packageName)
            .addQueryParameter("appId", appId.toString())
            .addQueryParameter("appKey", appKey)
            .addQueryParameter("duid", duid)
            .build()
        return chain.proceed(request.newBuilder().url(url).build())
    }
}
