/*
 * Loads one page of online sticker resources and joins it with local packs, tag style configs and
 * purchases before handing the list to a RecommendView. loadDataAsync starts four queries at once
 * and passes their results to showResources. showResources links resources to local packs by key
 * and drops packs already added to WhatsApp. It then assigns tag styles, sets or clears the 0x10
 * unlock flag from the subscription state, and calls the view. Paging state lives in pageNum:
 * reset sets it to 1, loadNextPage increments it, and loadOnline overwrites it with the page it
 * fetches.
 */
package com.ixlefen.android.emojidiy.home.recommend

import api.StickerApi
import com.android.billingclient.api.Purchase
import com.ixlefen.android.emojidiy.MainApplication
import com.ixlefen.android.emojidiy.billing.BillingRepository
import com.ixlefen.android.emojidiy.billing.SubscriptionSkus
import com.ixlefen.android.emojidiy.pack.data.extension.copyTypeStyle
import com.ixlefen.android.emojidiy.pack.data.extension.filename
import com.ixlefen.android.emojidiy.pack.data.model.Failover
import com.ixlefen.android.emojidiy.pack.data.model.StickerPack
import com.ixlefen.android.emojidiy.pack.data.model.StickerResource
import com.ixlefen.android.emojidiy.pack.data.model.StyleConfigs
import com.ixlefen.android.emojidiy.pack.data.model.TagStyle
import com.ixlefen.android.emojidiy.pack.data.model.Type
import com.ixlefen.android.emojidiy.pack.data.repository.StickerLocalRepository
import com.ixlefen.android.emojidiy.pack.data.repository.StyleConfigsRepository
import com.zalrara.network.RetrofitManager
import com.zalrara.network.bean.Result
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Acts as a CoroutineScope on the main dispatcher with a SupervisorJob, which onResume launches
 * into. loadDataAsync builds a separate scope, so cancelling this context does not reach those
 * loads.
 */
class OnlinePresenter(
    private val stickerResourceType: String,
    private val onlineView: RecommendView
) : CoroutineScope {

    companion object

    /**
     * Also the threshold for hasMore: a page returning at least 20 items means another page may
     * exist.
     */
    private val pageSize = 20
    private var pageNum = 1
    override val coroutineContext: CoroutineContext = Dispatchers.Main + SupervisorJob()

    /**
     * All four async blocks start before the first await, so the queries run concurrently. The
     * awaits only collect results in a fixed order. showAll is always false here, so hasMore
     * depends on page size alone.
     */
    private fun loadDataAsync(pageNum: Int = 1, isLoadMore: Boolean = false) {

        CoroutineScope(Dispatchers.Main + SupervisorJob()).launch {

            val onlineListJob = async {
                loadOnline("Emoji", pageNum)
            }
            val mineListJob = async {
                loadLocalPacks()
            }
            val tagConfigsJob = async {
                queryTagConfigs()
            }

            val purchasesJob = async {
                queryPurchases()
            }
            val onlineStickerList = onlineListJob.await()
            val mineStickerList = mineListJob.await()
            val styleConfigs = tagConfigsJob.await()
            val purchases = purchasesJob.await()

            showResources(
                onlineStickerList,
                mineStickerList,
                styleConfigs,
                purchases,
                isLoadMore,
                false
            )
        }
    }

    private suspend fun loadLocalPacks(): List<StickerPack> {

        return StickerLocalRepository.getLocalStickerPacks(listOf("online"))
    }

    /**
     * Asks the BillingRepository singleton, built from the application context, for current
     * purchases.
     */
    private suspend fun queryPurchases(): List<Purchase> {

        val context = MainApplication.appContext
        val billingRepository = BillingRepository.getInstance(context)
        return billingRepository.queryPurchasesAwait()
    }

    private suspend fun queryTagConfigs(): StyleConfigs? {

        return StyleConfigsRepository.getStickerTagConfig()
    }

    /**
     * Mutates the given list in place and passes that same list to the view.
     */
    fun showResources(
        stickerResourceList: MutableList<StickerResource>?,
        mineStickerList: List<StickerPack>?,
        styleConfigs: StyleConfigs?,
        purchases: List<Purchase>?,
        loadMore: Boolean,
        showAll: Boolean
    ) {

        // When the view is no longer active, the list is left untouched and nothing is shown.
        if (!onlineView.isActive) return

        // Null or empty input on load-more yields an empty page with hasMore equal to showAll. On
        // a first load it shows an error instead.
        if (stickerResourceList.isNullOrEmpty()) {
            if (loadMore) onlineView.showMoreStickerResourceList(
                emptyList(),
                showAll
            ) else onlineView.showErrorMessage("could not fetch sticker resources")
            return
        }

        // Computed before packs added to WhatsApp are removed, so removed items still count: 20
        // fetched with 3 removed still gives true, while 12 fetched gives false unless showAll.
        val hasMore = stickerResourceList.size >= pageSize || showAll

        if (!mineStickerList.isNullOrEmpty()) {

            // For each resource with a non-empty key, the first local pack with an equal key
            // replaces the pack built in loadOnline. Resources without a match keep their existing
            // pack.
            stickerResourceList.forEach {

                val key = it.key

                if (!key.isNullOrEmpty()) {

                    for (pack in mineStickerList) {
                        if (key == pack.key) {

                            it.stickerPack = pack
                            it.unlockedType = pack.unlockedType

                            break
                        }
                    }
                }
            }
        }

        // An explicit iterator allows removal during the pass. The pack takes the resource's
        // lockType, and the resource takes the pack's unlockedType.
        val iterator = stickerResourceList.iterator()
        while (iterator.hasNext()) {
            val res = iterator.next()
            val pack = res.stickerPack
            if (pack != null) {
                pack.lockType = res.lockType
                res.unlockedType = pack.unlockedType
                if (pack.isAddedToWhatsApp) iterator.remove()
            }
        }

        val tagStyleList = styleConfigs?.tagStyleList
        val typeList = styleConfigs?.typeList
        val defaultTypes = styleConfigs?.defaultTypes

        // Without usable configs, fixed failover tags apply: lockType 1 gets VIP plus
        // limited-free, 2 gets VIP, and anything else gets no tags.
        if (tagStyleList.isNullOrEmpty() || typeList.isNullOrEmpty()) {

            stickerResourceList.forEach {

                it.tagStyles = it.lockType.let {

                    when (it) {
                        1 ->
                            listOf(Failover.getTAG_STYLE_VIP(), Failover.getTAG_STYLE_LIMITED_FREE())
                        2 ->
                            listOf(Failover.getTAG_STYLE_VIP())
                        else -> null
                    }
                }
            }

        } else {

            stickerResourceList.forEach {

                // Tag keys come from the type matching lockType. If none matches and defaultTypes
                // is present, the defaults are used instead.
                var tagKeys = Type.getTagKeys(typeList, it.lockType)
                if (tagKeys == null && !defaultTypes.isNullOrEmpty()) {
                    tagKeys = Type.getTagKeys(typeList, defaultTypes)
                }

                it.tagStyles = TagStyle.getTags(tagStyleList, tagKeys)
            }
        }

        // A purchase counts as a subscription only when the first entry of its skus is in
        // SubscriptionSkus.subscriptionSkusCopy. With no purchases, or a null list, isVip is
        // false.
        val isVip =
            purchases?.any { SubscriptionSkus.instance.subscriptionSkusCopy.contains(it.skus[0]) }
                ?: false
        // subscribers get the 0x10 unlock flag on every resource
        if (isVip) {

            stickerResourceList.forEach { it.unlockedType = it.unlockedType or 0x10 }

        } else {

            // Only bit 0x10 is cleared, so 0x13 becomes 0x03 and the other unlock bits stay.
            stickerResourceList.forEach {
                it.unlockedType =
                    it.unlockedType and (0x10.inv())
            }
        }

        stickerResourceList.forEach {

            val pack = it.stickerPack ?: return@forEach
            // The pack takes the resource's unlock state first, so the check below reads this
            // round's flags.
            copyTypeStyle(pack, it)
            // True only for a locked pack whose unlock state is exactly 16, meaning the
            // subscription flag alone. For example, 0x11 or 0 gives false.
            pack.isAvoidCache = pack.lockType != 0 && pack.unlockedType == 16
        }

        // Load-more appends to what the view shows, while a first load replaces it.
        if (loadMore) {
            onlineView.showMoreStickerResourceList(stickerResourceList, hasMore)
        } else {
            onlineView.showStickerResourceList(stickerResourceList, hasMore)
        }
    }

    fun refresh() {

        reset()
    }

    fun reset() {

        pageNum = 1
        loadDataAsync()
    }

    fun loadNextPage() {

        // Pre-increment: from page 1 this requests page 2 and stores 2 first.
        loadDataAsync(++pageNum, true)
    }

    @Suppress("UNCHECKED_CAST")
    suspend fun loadOnline(
        type: String,
        pageNum: Int = 1,
        pageSize: Int = this.pageSize
    ): MutableList<StickerResource> {

        // Overwrites the shared page counter with whichever page this call fetches.
        this.pageNum = pageNum

        return withContext(Dispatchers.IO) {

            try {
                val api = RetrofitManager.getInstance().create(StickerApi::class.java)
                // The unchecked cast assumes the response body holds a StickerResList.
                val resp = api.getStickerResourceList(type, pageNum, pageSize) as Result<StickerResource.StickerResList>

                // A null data field gives an empty list, which showResources reports as an error
                // or as an empty load-more.
                val resList = resp.data?.resourceList ?: mutableListOf()
                resList.forEach { res ->

                    val pack =
                        if (res.name.isNullOrBlank() || res.trayImageFile.isBlank()
                            || res.stickerMakerList.isNullOrEmpty()
                        ) {
                            // A pack is built only when name, tray image and maker list are all
                            // present. Otherwise the resource carries no pack.
                            null
                        } else {
                            StickerPack(
                                "",
                                res.name,
                                "Emoji Maker",
                                res.trayImageFile.filename(),
                                res.trayImageFile,
                                "",
                                "",
                                "",
                                "",
                                "1",
                                false,
                                res.isAnimated,
                                false,
                                false
                            ).apply {
                                editor = res.editor
                                key = res.key
                                stickers = res.stickerMakerList
                            }
                        }
                    res.stickerPack = pack
                    copyTypeStyle(pack, res)
                }
                // The view receives the page in reverse of the order the server returned.
                resList.reverse()
                resList
            } catch (e: Exception) {
                // Any failure, network or parsing, collapses to an empty list rather than
                // propagating.
                e.printStackTrace()
                mutableListOf()
            }
        }
    }

    /**
     * Re-renders an existing list with fresh configs and purchases but no local packs. showAll is
     * true, so hasMore is always true.
     */
    private fun onResume(stickerResourceList: MutableList<StickerResource>) {
        launch {

            val tagConfigsJob = async {
                queryTagConfigs()
            }

            val purchasesJob = async {
                queryPurchases()
            }

            val styleConfigs = tagConfigsJob.await()
            val purchases = purchasesJob.await()

            showResources(
                stickerResourceList,
                null,
                styleConfigs,
                purchases,
                false,
                true
            )
        }
    }

}
