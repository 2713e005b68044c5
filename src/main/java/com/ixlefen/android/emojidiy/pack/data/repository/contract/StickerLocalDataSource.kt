/*
 * Declares what a local sticker pack store offers: listeners notified with the pack list, a
 * suspending fetch filtered by a white list with a timeout, adding a pack by identifier, saving
 * and refreshing.
 */
package com.ixlefen.android.emojidiy.pack.data.repository.contract

import com.ixlefen.android.emojidiy.pack.data.model.StickerPack

interface StickerLocalDataSource {
    companion object {

        const val MESSAGE_NO_PACKS = "could not find any packs"
    }

    fun addStickerLocalDataUpdateListener(listener: StickerLocalDataUpdateListener)

    fun removeStickerLocalDataUpdateListener(listener: StickerLocalDataUpdateListener)

    suspend fun getLocalStickerPacks(whiteList: List<String>, timeout: Long = 8000L): List<StickerPack>

    fun add(identifier: String?, stickerPack: StickerPack?): Boolean

    fun save()

    fun refresh()

    interface StickerLocalDataUpdateListener {
        fun onStickerLocalDataUpdate(stickerPackList: List<StickerPack>)
    }
}
