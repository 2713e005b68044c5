package com.zalrara.network;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in setting of the app's network module: the backend hosts the code names are reserved
 * ".example" names, and this interceptor sends every request for such a host to the backend
 * stand-in on this machine instead (stubs/backend). The system property emojidiy.backend names its
 * base URL (default http://127.0.0.1:8765/); the path and query are kept, and the original host
 * goes along in the X-Forwarded-Host header. Requests for other hosts pass unchanged.
 */
public final class BackendHost implements Interceptor {
    public static final String PROPERTY = "emojidiy.backend";
    public static final String DEFAULT_URL = "http://127.0.0.1:8765/";

    public static HttpUrl baseUrl() {
        return HttpUrl.get(System.getProperty(PROPERTY, DEFAULT_URL));
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl url = request.url();
        if (!url.host().endsWith(".example")) {
            return chain.proceed(request);
        }
        HttpUrl base = baseUrl();
        HttpUrl target = url.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
        return chain.proceed(request.newBuilder().url(target).header("X-Forwarded-Host", url.host()).build());
    }
}
