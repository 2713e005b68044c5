/*
 * Retrofit runs this as a suspend call. It sends a GET to v1/emojiMaker/list with type, page and
 * size as query parameters and parses the body as a Result of CommunityEntity.
 */
package api

import com.ixlefen.android.emojidiy.home.community.CommunityEntity
import com.zalrara.network.bean.Result
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The community service: one page (numbered from 1) of the emojis of one type, such as
 * "Static Emojis".
 */
interface CommunityApi {
    @GET("v1/emojiMaker/list")
    suspend fun getCommunityList(
        @Query("type") type: String,
        @Query("page") page: Int,
        @Query("size") size: Int
    ): Result<CommunityEntity>
}
