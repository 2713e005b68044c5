/*
 * Loads the user's local sticker packs, the tag style configuration and the billing purchases in
 * parallel, then filters and decorates the packs for display. loadDataAsync starts the three
 * loads, waits for all of them and passes the results to processData. processData marks
 * whitelisted packs as added, keeps only added packs, assigns tag styles, sets or clears the
 * subscription bit and posts a list of StickerResource. Observers see results only through data,
 * and each return path of processData posts exactly one value, which is an empty list when no pack
 * qualifies.
 */
package com.ixlefen.android.emojidiy.myemojis.pack

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.android.billingclient.api.Purchase
import com.ixlefen.android.emojidiy.MainApplication
import com.ixlefen.android.emojidiy.billing.BillingRepository
import com.ixlefen.android.emojidiy.billing.SubscriptionSkus
import com.ixlefen.android.emojidiy.pack.data.model.Failover
import com.ixlefen.android.emojidiy.pack.data.model.StickerPack
import com.ixlefen.android.emojidiy.pack.data.model.StickerResource
import com.ixlefen.android.emojidiy.pack.data.model.StyleConfigs
import com.ixlefen.android.emojidiy.pack.data.model.TagStyle
import com.ixlefen.android.emojidiy.pack.data.model.Type
import com.ixlefen.android.emojidiy.pack.data.repository.StickerLocalRepository
import com.ixlefen.android.emojidiy.pack.data.repository.StyleConfigsRepository
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import whatsapp.WhatsAppHelper

class EmojiPackViewModel : ViewModel() {
    private val _data = MutableLiveData<List<StickerResource>>()
    val data: LiveData<List<StickerResource>> = _data


    private suspend fun loadMine(): List<StickerPack> {
        return StickerLocalRepository.getLocalStickerPacks(listOf("online"))
    }

    private suspend fun loadPurchases(): List<Purchase>? {
        return BillingRepository.getInstance(MainApplication.appContext).queryPurchasesAwait()
    }


    private suspend fun loadStyleConfigs(): StyleConfigs? {
        return StyleConfigsRepository.getStickerTagConfig();
    }


    private fun processData(
        list: List<StickerPack>,
        configs: StyleConfigs?,
        purchases: List<Purchase>?
    ) {
        if (list.isEmpty()) {
            _data.postValue(emptyList())
            return
        }
        val context = MainApplication.appContext
        list.forEach {
            // The whitelist flag is refreshed on every load. A whitelisted pack is forced to
            // added, but a pack already marked added stays added even when it is not whitelisted,
            // because the flag is never cleared here.
            it.setWhitelistedToWhatsApp(WhatsAppHelper.isWhitelisted(context, it.getIdentifier()))
            if (it.isWhitelistedToWhatsApp()) {
                it.setAddedToWhatsApp(true)
            }
        }
        val finalList = mutableListOf<StickerPack>()
        list.forEach {
            if (it.isAddedToWhatsApp()) {
                finalList.add(it)
            }
        }
        if (finalList.isEmpty()) {
            _data.postValue(emptyList())
            return
        }
        val tagStyles = configs?.tagStyleList
        val typeList = configs?.typeList
        val defaultTypes = configs?.defaultTypes
        // The fallback tags apply when either the tag style list or the type list is null or
        // empty. Lock type 1 gets the VIP and limited-free tags, 2 gets only VIP, and any other
        // value clears the tags.
        if (tagStyles.isNullOrEmpty() || typeList.isNullOrEmpty()) {
            finalList.forEach {
                val lockType: Int = it.getLockType()
                when (lockType) {
                    1 -> {
                        it.setTagStyles(listOf(Failover.getTAG_STYLE_VIP(), Failover.getTAG_STYLE_LIMITED_FREE()));
                    }

                    2 -> {
                        it.setTagStyles(listOf(Failover.getTAG_STYLE_VIP()));
                    }

                    else -> {
                        it.setTagStyles(null)
                    }
                }
            }
        } else {
            finalList.forEach {
                // Tag keys are looked up by the pack's lock type. When nothing matches and
                // defaultTypes is present, the default types are used instead; otherwise tagKeys
                // stays null and is passed on as is.
                var tagKeys = Type.getTagKeys(typeList, it.getLockType())
                if (tagKeys == null && !defaultTypes.isNullOrEmpty()) {
                    tagKeys = Type.getTagKeys(typeList, defaultTypes)
                }
                it.setTagStyles(TagStyle.getTags(tagStyles, tagKeys))
            }
        }
        // The result is true only when purchases is non-null and some purchase's first SKU is in
        // the subscription SKU set, so a null purchase list counts as not VIP.
        val isVip = purchases?.any {
            SubscriptionSkus.instance.subscriptionSkusCopy
                .contains(it.skus[0])
        } == true
        // Bit 0x10 marks packs unlocked by an active subscription
        if (isVip) {
            finalList.forEach {
                // The other bits are kept. For example, 0x03 becomes 0x13 here, while the else
                // branch turns 0x13 back into 0x03.
                it.setUnlockedType(it.getUnlockedType() or 0x10);
            }
        } else {
            finalList.forEach {
                it.setUnlockedType(it.getUnlockedType() and 0x10.inv());
            }
        }
        val result = finalList.map {
            // Each kept pack is wrapped with its key, name, the pack itself, its lock type and its
            // animated flag. Stickers, tray image and editor are copied in after construction.
            StickerResource(
                it.getKey(),
                it.getName(),
                0,
                it,
                "",
                it.lockType,
                it.getAnimatedStickerPack()
            ).apply {
                stickerMakerList = it.getStickers()
                trayImageFile = it.getTrayImageUrl()
                editor = it.getEditor()
            }

        }
        _data.postValue(result)
    }


    fun loadDataAsync() {
        // All three async loads start before the first await, so they run concurrently. Processing
        // begins only once all three have finished. Repeated calls start independent loads, and
        // whichever finishes last sets data.
        viewModelScope.launch {
            val deferredMine: Deferred<List<StickerPack>> = async { loadMine() }
            val deferredTagConfigs: Deferred<StyleConfigs?> = async { loadStyleConfigs() }
            val deferredPurchases: Deferred<List<Purchase>?> = async { loadPurchases() }
            val list: List<StickerPack> = deferredMine.await()
            val tagConfigs: StyleConfigs? = deferredTagConfigs.await()
            val purchases: List<Purchase>? = deferredPurchases.await()
            processData(list, tagConfigs, purchases)
        }
    }
}
