/*
 * Holds the app's locally stored sticker packs in one in-memory list, loaded once from a JSON
 * contents file and written back to it. The suspend getLocalStickerPacks loads on the IO
 * dispatcher through readLocalStickerPacksAndSort, which parses the file, marks
 * WhatsApp-whitelisted packs and sorts them. add and delete change the list and set
 * cacheFileDirty, and save later writes a snapshot on a background pool. Listeners are told of
 * loads and adds, and billing callbacks set or clear unlock bits on each pack's unlockedType.
 */
package com.ixlefen.android.emojidiy.pack.data.repository

import android.content.Context
import android.os.AsyncTask
import android.os.SystemClock
import android.text.TextUtils
import androidx.annotation.WorkerThread
import com.android.billingclient.api.Purchase
import com.ixlefen.android.emojidiy.MainApplication
import com.ixlefen.android.emojidiy.billing.BillingRepository
import com.ixlefen.android.emojidiy.billing.SubscriptionSkus
import com.ixlefen.android.emojidiy.pack.data.FileUtils2
import com.ixlefen.android.emojidiy.pack.data.extension.filename
import com.ixlefen.android.emojidiy.pack.data.model.Sticker
import com.ixlefen.android.emojidiy.pack.data.model.StickerPack
import com.ixlefen.android.emojidiy.pack.data.repository.contract.StickerLocalDataSource
import whatsapp.WhatsAppHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield
import org.json.JSONArray
import org.json.JSONObject
import java.io.BufferedInputStream
import java.io.FileInputStream

object StickerLocalRepository : StickerLocalDataSource, BillingRepository.PurchasesUpdateListener {

    private const val TAG = "StickerLocalRepository"
    /**
     * Order matters: addOrUpdate puts new or updated packs at index 0, and a load replaces the
     * contents with the sorted file order.
     */
    private var localStickerPacks = mutableListOf<StickerPack>()
    /**
     * Listeners are handed the live localStickerPacks list, not a copy.
     */
    private val stickerLocalDataUpdateListeners = mutableListOf<StickerLocalDataSource.StickerLocalDataUpdateListener>()

    private var loaded: Boolean = false
    /**
     * While true, other callers of the suspend loader wait for the running load instead of reading
     * the file again.
     */
    private var loading: Boolean = false

    private var subscribed: Boolean = false

    /**
     * Volatile because save's background tasks clear it while add and delete set it from the
     * calling thread.
     */
    @Volatile
    private var cacheFileDirty: Boolean = false

    /**
     * Runs on first access to the object: it reads the current subscription state and registers
     * for later purchase updates.
     */
    init {
        subscribed = BillingRepository.getInstance(MainApplication.appContext).isSubscribed()
        BillingRepository.getInstance(MainApplication.appContext).addPurchasesUpdatedListener(this)
    }

    /**
     * Results are joined in the order of stickerTypes, so a pack matching two prefixes appears
     * twice. For example, types ["a", "ab"] with identifier "ab1" gives it twice.
     */
    private fun getCache(stickerTypes: List<String>): List<StickerPack> {
        val stickerPacks = mutableListOf<StickerPack>()
        for (type in stickerTypes) {
            stickerPacks.addAll(getCache(type))
        }
        return stickerPacks
    }

    override suspend fun getLocalStickerPacks(stickerTypes: List<String>, timeout: Long): List<StickerPack> {
        // Timeout is in milliseconds, because elapsed time comes from SystemClock.elapsedRealtime.
        if (loaded) return getCache(stickerTypes)
        val startTime = SystemClock.elapsedRealtime()
        if (loading) {
            // Another caller is loading: wait until it is done or the timeout (0 = no limit) has passed
            var elapsed = 0L
            // This loop polls with yield. With timeout 500, a caller returns after about 500 ms
            // with whatever the cache holds then, possibly an empty list.
            while ((elapsed < timeout || timeout == 0L) && loading) {
                yield()
                elapsed = SystemClock.elapsedRealtime() - startTime
            }
            return getCache(stickerTypes)
        }
        // Set before switching to IO, so a concurrent caller sees it and takes the waiting branch.
        loading = true
        try {
            withContext(Dispatchers.IO) {
                readLocalStickerPacksAndSort(MainApplication.appContext)
            }
            onLocalDataUpdate()
            loaded = true
        } finally {
            loading = false
        }
        return getCache(stickerTypes)
    }

    override fun save() {
        // Nothing is written unless add or delete changed the list since the last successful
        // write. The work itself runs later on a background thread.
        if (!cacheFileDirty) return

        // The copy lets the background task iterate a stable list while the live one keeps
        // changing.
        val stickerPacks = ArrayList(localStickerPacks)
        // An empty list removes the contents file, so a later load finds no packs.
        if (stickerPacks.isEmpty()) {
            AsyncTask.THREAD_POOL_EXECUTOR.execute {
                val contentsFile = StickerFileManager.getContentsFile()
                // The flag is cleared only when the file is gone, so a failed delete leaves it set
                // and the next save tries again.
                if (!contentsFile.exists() || contentsFile.delete()) cacheFileDirty = false
            }
            return
        }

        AsyncTask.THREAD_POOL_EXECUTOR.execute {
            val stickerPackListArray = JSONArray()
            for (stickerPack in stickerPacks) {
                // A pack whose serialization throws, for example one with null stickers, is left
                // out while the others are still written.
                try {
                    val stickerPackJson = getStickerPackJson(stickerPack)
                    stickerPackListArray.put(stickerPackJson)
                } catch (e: Exception) { }
            }
            try {
                val stickerContentJson = JSONObject()
                // The store links for the whole file come from the first pack in the list.
                val mainStickerPack = stickerPacks[0]
                stickerContentJson.put("android_play_store_link", mainStickerPack.androidPlayStoreLink)
                stickerContentJson.put("ios_app_store_link", mainStickerPack.iosAppStoreLink)
                stickerContentJson.put("sticker_packs", stickerPackListArray)
                FileUtils2.saveString2File(StickerFileManager.getContentsFile(), stickerContentJson.toString())
                // Reached only when the write did not throw; otherwise the flag stays set for a
                // retry.
                cacheFileDirty = false
            } catch (e: Exception) {}
        }
    }

    private fun onLocalDataUpdate() {
        notifyLocalDataUpdate()
    }

    fun getCache(stickerType: String): List<StickerPack> {
        // Matches by identifier prefix, so type "abc" matches "abc123". Packs with a null
        // identifier never match.
        return localStickerPacks.filter { it.identifier?.startsWith(stickerType) == true }
    }

    fun getLocalStickerPacksCache(stickerTypes: List<String>): List<StickerPack> {
        // Reads the cache without loading, so it returns an empty list until a load has finished.
        return getCache(stickerTypes)
    }

    private fun addOrUpdate(stickerPack: StickerPack) {
        // Removing by identifier first keeps identifiers unique and moves an updated pack to the
        // front.
        localStickerPacks.removeAll { it.identifier == stickerPack.identifier }
        localStickerPacks.add(0, stickerPack)
    }

    /**
     * Always returns true. A null pack is ignored and marks nothing dirty.
     */
    override fun add(type: String?, stickerPack: StickerPack?): Boolean {
        if (stickerPack != null) {
            if (TextUtils.isEmpty(stickerPack.identifier)) {
                // A missing identifier is built from the type, or from "online" when type is null,
                // together with the pack's key.
                stickerPack.identifier = StickerFileManager.createIdentifier(type ?: "online", stickerPack.key)
            }
            addOrUpdate(stickerPack)
            cacheFileDirty = true
            onLocalDataUpdate()
        }
        return true
    }

    fun isLocalStickerExit(key: String?): List<StickerPack> {
        // A null or empty key gives an empty list; otherwise every pack with an equal key is
        // returned.
        if (TextUtils.isEmpty(key)) return emptyList()
        return localStickerPacks.filter { key == it.key }
    }

    fun delete(identifier: String) {
        // The list is updated at once while folder deletion runs in the background; the dirty flag
        // is set so the next save rewrites the contents file without the pack.
        if (localStickerPacks.removeAll { it.identifier == identifier }) cacheFileDirty = true
        AsyncTask.THREAD_POOL_EXECUTOR.execute {
            deleteStickerPackFiles(identifier)
        }
    }

    @WorkerThread
    private fun deleteStickerPackFiles(identifier: String) : Boolean {
        val folder = StickerFileManager.getStickerPackFolder(identifier)
        // A folder that does not exist counts as a successful deletion.
        return if (!folder.exists()) true else folder.deleteRecursively()
    }

    override fun refresh() {
        // Only the flag is cleared. The old list stays in place until the next suspend load reads
        // the file again and replaces it.
        loaded = false
    }

    override fun addStickerLocalDataUpdateListener(listener: StickerLocalDataSource.StickerLocalDataUpdateListener) {
        stickerLocalDataUpdateListeners.add(listener)
    }

    override fun removeStickerLocalDataUpdateListener(listener: StickerLocalDataSource.StickerLocalDataUpdateListener) {
        stickerLocalDataUpdateListeners.remove(listener)
    }

    private fun notifyLocalDataUpdate() {
        for (listener in stickerLocalDataUpdateListeners) {
            // Listeners run on the notifying thread and receive the live list.
            listener.onStickerLocalDataUpdate(localStickerPacks)
        }
    }

    @WorkerThread
    fun getLocalStickerPacks(): List<StickerPack> {
        // Returns an empty list when the file is missing, is not a regular file, or fails to
        // parse.
        val contentsFile = StickerFileManager.getContentsFile()
        var packs = listOf<StickerPack>()
        if (contentsFile.exists() && contentsFile.isFile) {
            try {
                packs = ContentFileParser.parseStickerPacks(BufferedInputStream(FileInputStream(contentsFile)))
            } catch (e: Exception) {}
        }
        return packs
    }

    @WorkerThread
    fun readLocalStickerPacksAndSort(context: Context): List<StickerPack> {
        // Once loaded, it returns the live list and skips the file.
        if (loaded) return localStickerPacks
        val packs = getLocalStickerPacks().toMutableList()
        if (packs.isNotEmpty()) {
            for (pack in packs) {
                pack.isWhitelistedToWhatsApp = WhatsAppHelper.isWhitelisted(context, pack.identifier)
                // 当whiteList有数据时，直接设置addedToWhatsApp
                if (pack.isWhitelistedToWhatsApp) {
                    pack.isAddedToWhatsApp = true
                }
            }
            try {
                // Uses StickerPack's own ordering. If sorting throws, the packs keep their file
                // order.
                packs.sort()
            } catch (e: Exception) { }
        }
        // Clearing and refilling keeps the same list object, so holders of the reference see the
        // new contents.
        localStickerPacks.clear()
        localStickerPacks.addAll(packs)
        loaded = true
        return packs
    }

    /**
     * Builds one entry of the "sticker_packs" array written by save. trayImageFile is stored after
     * passing through filename().
     */
    private fun getStickerPackJson(stickerPack: StickerPack): JSONObject {
        val stickerPackJson = JSONObject()
        stickerPackJson.put("key", stickerPack.key)
        stickerPackJson.put("identifier", stickerPack.identifier)
        stickerPackJson.put("name", stickerPack.name)
        stickerPackJson.put("publisher", stickerPack.publisher)
        stickerPackJson.put("tray_image_file", stickerPack.trayImageFile.filename())
        stickerPackJson.put("tray_image_url", stickerPack.trayImageUrl)
        stickerPackJson.put("publisher_email", stickerPack.publisherEmail)
        stickerPackJson.put("publisher_website", stickerPack.publisherWebsite)
        stickerPackJson.put("privacy_policy_website", stickerPack.privacyPolicyWebsite)
        stickerPackJson.put("license_agreement_website", stickerPack.licenseAgreementWebsite)
        stickerPackJson.put("image_data_version", stickerPack.imageDataVersion)
        stickerPackJson.put("avoid_cache", stickerPack.isAvoidCache)
        stickerPackJson.put("added_to_whatsApp", stickerPack.isAddedToWhatsApp)
        stickerPackJson.put("lock_type", stickerPack.lockType)
        stickerPackJson.put("unlocked_type", stickerPack.unlockedType)
        stickerPackJson.put("added_to_whatsApp", stickerPack.isAddedToWhatsApp)
        val stickerJsonArray = getStickersJsonArray(stickerPack)
        stickerPackJson.put("stickers", stickerJsonArray)
        stickerPackJson.put("animated_sticker_pack", stickerPack.animatedStickerPack)
        stickerPackJson.put("isCollection", stickerPack.isCollection)
        stickerPackJson.put("initUpgrade", stickerPack.isInitUpgrade)
        stickerPackJson.put("editor", stickerPack.editor)
        return stickerPackJson
    }

    private fun getStickersJsonArray(stickerPack: StickerPack): JSONArray {
        val stickerJsonArray = JSONArray()
        // A pack with null stickers throws here, and save's per-pack catch handles it.
        for (sticker in stickerPack.stickers!!) {
            val stickerJson = getStickerJson(sticker)
            stickerJsonArray.put(stickerJson)
        }
        return stickerJsonArray
    }

    private fun getStickerJson(sticker: Sticker): JSONObject {
        val stickerJson = JSONObject()
        stickerJson.put("image_file", sticker.imageFileName)
        stickerJson.put("image_url", sticker.imageUrl)
        stickerJson.put("emojis", getStickerEmojisJsonArray(sticker))
        return stickerJson
    }

    private fun getStickerEmojisJsonArray(sticker: Sticker): JSONArray {
        val emojisJsonArray = JSONArray()
        val emojis = sticker.emojis
        // Null emojis still produce an empty "emojis" array, not a missing key.
        if (emojis != null) {
            for (emoji in emojis) {
                emojisJsonArray.put(emoji)
            }
        }
        return emojisJsonArray
    }

    override fun onPurchasesUpdated(purchasesList: List<Purchase>?) {
        // 订阅时对所有类型都生效
        val subscribed = !purchasesList.isNullOrEmpty() && purchasesList.any {
            SubscriptionSkus.instance.subscriptionSkusCopy.contains(it.skus[0])
        }
        // Every update sets both flags again, so a single-sku purchase updates bit 4 even when the
        // subscription status is unchanged.
        this.subscribed = subscribed
        // Unlock bits change only in memory. cacheFileDirty is not set and listeners are not told,
        // so the bits reach the file only after another change marks it dirty. For example, 0x05
        // with an active subscription and no purchase of the pack's own sku becomes 0x15, then
        // 0x11.
        for (pack in localStickerPacks) {
            // 0x10: unlocked by subscription
            pack.unlockedType = if (this.subscribed) {
                pack.unlockedType or 0x10
            } else {
                pack.unlockedType and 0x10.inv()
            }
            // 4: unlocked by purchasing this pack's sku
            val purchasedSingle = purchasesList?.any { it.skus[0] == pack.sku } ?: false
            pack.unlockedType = if (purchasedSingle) {
                pack.unlockedType or 4
            } else {
                pack.unlockedType and 4.inv()
            }
        }
    }
}
