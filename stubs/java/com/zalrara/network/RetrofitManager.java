package com.zalrara.network;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Stand-in for the maker's network module (com.zalrara.network, not served): one Retrofit with a
 * Gson converter that makes the app's service interfaces (api.CommunityApi, api.StickerApi). The
 * services live on the backend host; BackendHost points it at the backend stand-in.
 */
public final class RetrofitManager {
    private static final String BASE_URL = "https://api.backend.example/";
    private static volatile RetrofitManager instance;

    private final Retrofit retrofit;

    private RetrofitManager() {
        retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(new OkHttpClient.Builder().addInterceptor(new BackendHost()).build())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public static RetrofitManager getInstance() {
        if (instance == null) {
            synchronized (RetrofitManager.class) {
                if (instance == null) {
                    instance = new RetrofitManager();
                }
            }
        }
        return instance;
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }
}
