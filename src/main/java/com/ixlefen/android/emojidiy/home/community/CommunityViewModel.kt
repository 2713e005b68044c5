/*
 * Supplies community emoji lists for paging. getPagingData builds a Pager whose source is given
 * this ViewModel. loadOnline fetches one page through Retrofit on the IO dispatcher and may
 * shuffle it. The shuffle flag is read when the Pager is built and again on every load.
 */
package com.ixlefen.android.emojidiy.home.community

import android.app.Application
import android.os.SystemClock
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import api.CommunityApi
import com.zalrara.network.RetrofitManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Collections
import java.util.Random

class CommunityViewModel(application: Application) : AndroidViewModel(application) {
    private var pageNum = 1
    private val PAGE_SIZE = 40
    private val PREFETCH_DISTANCE = 20
    var shuffle = true

    /**
     * Each call builds a new Pager, with page size 41 while shuffle is true and 40 otherwise,
     * fixed when the call is made.
     */
    fun getPagingData() =
        Pager(
            config = PagingConfig(
                pageSize = if (shuffle) PAGE_SIZE + 1 else PAGE_SIZE,
                prefetchDistance = PREFETCH_DISTANCE
            ),
            pagingSourceFactory = { CommunityPagingSource(this@CommunityViewModel) }
        ).flow.cachedIn(viewModelScope)

    suspend fun loadOnline(type: String, pageNum: Int = 1, pageSize: Int = PAGE_SIZE): MutableList<CommunityData> {
        this.pageNum = pageNum
        return withContext(Dispatchers.IO) {
            // A missing response body or any exception yields a one-item list holding a default
            // CommunityData, never an empty list.
            try {
                val list = RetrofitManager.getInstance().create(CommunityApi::class.java)
                    .getCommunityList(type, pageNum, pageSize).data?.data ?: mutableListOf(CommunityData())
                if (list.size > 1 && shuffle) {
                    // The seed comes from uptime, so the order changes between loads.
                    Collections.shuffle(list, Random(SystemClock.uptimeMillis()))
                }
                list
            } catch (e: Exception) {
                mutableListOf(CommunityData())
            }
        }
    }
}
