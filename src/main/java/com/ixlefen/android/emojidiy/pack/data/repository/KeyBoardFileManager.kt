package com.ixlefen.android.emojidiy.pack.data.repository

import org.json.JSONArray
import java.io.File

/**
 * The emojis registered with the keyboard: stickers/animated.json and stickers/static.json each
 * hold a JSON array of file names.
 */
object KeyBoardFileManager {

    val gifFile: List<String>?
        get() = readNames(StickerFileManager.getKeyBoardsGifFile())

    val staticFile: List<String>?
        get() = readNames(StickerFileManager.getKeyBoardsStaticFile())

    /**
     * Null when the file is missing or is not a JSON array.
     */
    private fun readNames(file: File): List<String>? {
        if (!file.isFile) return null
        return try {
            val array = JSONArray(file.readText())
            List(array.length()) { array.getString(it) }
        } catch (e: Exception) {
            null
        }
    }
}
