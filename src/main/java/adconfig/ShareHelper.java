/*
 * Retrofit turns this interface into a Call that sends a GET to v1/ad/config against its base URL
 * and parses the body as an AdConfigResponse.
 */
package adconfig;

import com.ixlefen.android.emojidiy.ad.config.model.AdConfigResponse;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * The ad config server's API: the slot config of this app.
 */
public interface ShareHelper {
    @GET("v1/ad/config")
    Call<AdConfigResponse> getAdConfig();
}
