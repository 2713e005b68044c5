/*
 * Loads community pages for Paging by page number, starting at 1. Each page is fetched through the
 * view model, and a short page marks the end of the list.
 */
package com.ixlefen.android.emojidiy.home.community

import androidx.paging.PagingSource
import androidx.paging.PagingState

class CommunityPagingSource(private val viewModel: CommunityViewModel) :
    PagingSource<Int, CommunityData>() {

    override fun getRefreshKey(state: PagingState<Int, CommunityData>): Int? {
        return null
    }

    override suspend fun load(
        loadParams: LoadParams<Int>
    ): LoadResult<Int, CommunityData> {
        // A null key falls back to page 1, and getRefreshKey always returns null.
        val position = loadParams.key ?: 1
        return try {
            val meEmojis =
                viewModel.loadOnline("Static Emojis", position)
            val prevKey = if (position > 1) position - 1 else null
            val nextKey = if (meEmojis.isNotEmpty()) position + 1 else null
            // When the shuffle flag is set, one empty item is prepended to fill the adapter's
            // header slot, and the flag is cleared so only this load gets it.
            if (viewModel.shuffle) {
                meEmojis.add(0, CommunityData())
                viewModel.shuffle = false
            }
            // The header item counts toward this size, so 10 fetched items plus a header make 11
            // and paging continues.
            if (meEmojis.size > 10) {
                LoadResult.Page(
                    data = meEmojis,
                    prevKey = prevKey,
                    nextKey = nextKey
                )
            } else {
                // Short result: no further pages
                LoadResult.Page(
                    data = meEmojis,
                    prevKey = null,
                    nextKey = null,
                    itemsBefore = 0,
                    itemsAfter = 0
                )
            }
        } catch (e: Exception) {
            // Any exception becomes an error result for Paging instead of propagating.
            LoadResult.Error(e)
        }
    }
}
