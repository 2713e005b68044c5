package com.ixlefen.android.emojidiy.pack.data.model

import com.ixlefen.android.emojidiy.pack.data.repository.StickerFileManager
import java.io.File
import java.io.RandomAccessFile

object StickerHelper {

    /**
     * Packs stored before the animated flag existed learn it here, once: the pack counts as
     * animated when its first sticker file is an animated WebP. The result is kept on the pack
     * (initUpgrade marks it as known) and handed to the callback.
     */
    fun getAnimatedStickerPack(callback: StickerPack.StickerAnimatedCallBack, stickerPack: StickerPack) {
        val fileName = stickerPack.stickers?.firstOrNull()?.imageFileName
        val folder = stickerPack.identifier?.let { StickerFileManager.getStickerPackFolder(it) }
        val animated = folder != null && fileName != null && isAnimatedWebp(File(folder, fileName))
        stickerPack.animatedStickerPack = animated
        stickerPack.isInitUpgrade = true
        callback.animatedStickerPack(animated)
    }

    /**
     * An animated WebP is a RIFF "WEBP" file whose first chunk is "VP8X" with the animation flag
     * (0x02) set in the byte after the chunk header.
     */
    private fun isAnimatedWebp(file: File): Boolean {
        if (!file.isFile) return false
        val header = ByteArray(21)
        return try {
            RandomAccessFile(file, "r").use { it.readFully(header) }
            String(header, 0, 4, Charsets.US_ASCII) == "RIFF" &&
                String(header, 8, 8, Charsets.US_ASCII) == "WEBPVP8X" &&
                header[20].toInt() and 0x02 != 0
        } catch (e: Exception) {
            false
        }
    }
}
