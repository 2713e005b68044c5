/*
 * A Retrofit suspend endpoint: a GET to v1/sticker/list with type, page and size as query
 * parameters. The body is parsed as a Result wrapping StickerResource.StickerResList, and size
 * sets the page length.
 */
package api

import com.ixlefen.android.emojidiy.pack.data.model.StickerResource
import com.zalrara.network.bean.Result
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The sticker pack service: one page (numbered from 1) of the packs of one type, such as "Emoji".
 */
interface StickerApi {
    @GET("v1/sticker/list")
    suspend fun getStickerResourceList(
        @Query("type") type: String,
        @Query("page") page: Int,
        @Query("size") size: Int
    ): Result<StickerResource.StickerResList>
}
