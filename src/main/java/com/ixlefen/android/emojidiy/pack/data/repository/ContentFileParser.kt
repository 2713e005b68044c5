/*
 * Streams a sticker content JSON file into StickerPack objects using android.util.JsonReader.
 * Parsing goes from the root object into the sticker_packs array, then into each pack object and
 * its stickers array. Unknown fields are skipped so the reader stays in step with the JSON. Packs
 * and stickers that fail validation are dropped without failing the whole parse. Store links found
 * at the root are copied onto every kept pack after the root object is fully read. Malformed JSON,
 * or a value of the wrong token type, reaches the caller of parseStickerPacks as IOException or
 * IllegalStateException.
 */
package com.ixlefen.android.emojidiy.pack.data.repository

import android.text.TextUtils
import android.util.JsonReader
import com.ixlefen.android.emojidiy.pack.data.model.Sticker
import com.ixlefen.android.emojidiy.pack.data.model.StickerPack
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader

object ContentFileParser {

    @Throws(IOException::class, IllegalStateException::class)
    private fun readStickers(reader: JsonReader): List<Sticker> {
        val stickers: MutableList<Sticker> = ArrayList()
        reader.beginArray()
        while (reader.hasNext()) {
            // A new list for each sticker object, so emojis never carry over from one sticker to
            // the next.
            val emojis: MutableList<String> = ArrayList(3)
            var fileName: String? = null
            var imageUrl: String? = null
            reader.beginObject()
            while (reader.hasNext()) {
                val name = reader.nextName()
                when (name) {
                    "image_file" -> fileName = reader.nextString()
                    "image_url" -> imageUrl = reader.nextString()
                    "emojis" -> {
                        reader.beginArray()
                        while (reader.hasNext()) {
                            val emoji = reader.nextString()
                            emojis.add(emoji)
                        }
                        reader.endArray()
                    }

                    else -> {
                        // skipValue consumes the whole value, nested arrays and objects included;
                        // without it the next nextName call would meet a value token and throw.
                        reader.skipValue()
                    }
                }
            }
            reader.endObject()
            // A sticker is kept only if its file name is not blank, ends with ".webp"
            // (case-sensitive) and does not start with ".." or "/"; for example "a.webp" is kept,
            // while "a.png", "../a.webp" and "/a.webp" are dropped.
            if (!(fileName.isNullOrBlank() || !fileName.endsWith(".webp") ||
                        fileName.startsWith("..") || fileName.startsWith("/"))
            ) {
                // imageUrl stays null when the field is absent, and emojis may be empty.
                val sticker = Sticker(fileName, imageUrl, emojis)
                stickers.add(sticker)
            }
        }
        reader.endArray()
        return stickers
    }

    @Throws(IOException::class, IllegalStateException::class)
    private fun readStickerPack(reader: JsonReader): StickerPack? {
        var key: String? = null
        var identifier: String? = null
        var name: String? = null
        var publisher: String? = null
        var trayImageFile: String? = null
        var trayImageUrl: String? = null
        var publisherEmail: String? = null
        var publisherWebsite: String? = null
        var privacyPolicyWebsite: String? = null
        var licenseAgreementWebsite: String? = null
        var imageDataVersion: String? = "1"
        var avoidCache = false
        var animatedStickerPack = false
        var isCollection = false
        var initUpgrade = false
        var stickers: List<Sticker>? = null
        var addedToWhatsApp = false
        var lockType = 0
        var unlockedType = 0
        // editor becomes an empty string, not null, when the field is absent.
        var editor: String? = ""
        reader.beginObject()
        while (reader.hasNext()) {
            // Field names must match exactly, case included (for example "added_to_whatsApp"). A
            // repeated field overwrites the earlier value. A value the reader method cannot
            // accept, such as a string for a boolean field, throws and aborts the whole parse, not
            // just this pack.
            when (reader.nextName()) {
                "key" -> key = reader.nextString()
                "identifier" -> identifier = reader.nextString()
                "name" -> name = reader.nextString()
                "publisher" -> publisher = reader.nextString()
                "tray_image_file" -> trayImageFile = reader.nextString()
                "tray_image_url" -> trayImageUrl = reader.nextString()
                "publisher_email" -> publisherEmail = reader.nextString()
                "publisher_website" -> publisherWebsite = reader.nextString()
                "privacy_policy_website" -> privacyPolicyWebsite = reader.nextString()
                "license_agreement_website" -> licenseAgreementWebsite = reader.nextString()
                "image_data_version" -> imageDataVersion = reader.nextString()
                "avoid_cache" -> avoidCache = reader.nextBoolean()
                "animated_sticker_pack" -> animatedStickerPack = reader.nextBoolean()
                "isCollection" -> isCollection = reader.nextBoolean()
                "initUpgrade" -> initUpgrade = reader.nextBoolean()
                "stickers" -> stickers = readStickers(reader)
                "added_to_whatsApp" -> addedToWhatsApp = reader.nextBoolean()
                "lock_type" -> lockType = reader.nextInt()
                "unlocked_type" -> unlockedType = reader.nextInt()
                "editor" -> editor = reader.nextString()
                else -> reader.skipValue()
            }
        }
        // The object is closed before validation, so a rejected pack has already been fully
        // consumed and the caller's array loop stays aligned.
        reader.endObject()

        // identifier, name, publisher and trayImageFile are required; if any is missing or blank,
        // this pack is dropped.
        if (identifier.isNullOrBlank()) {
            return null
        }
        if (name.isNullOrBlank()) {
            return null
        }
        if (publisher.isNullOrBlank()) {
            return null
        }
        if (trayImageFile.isNullOrBlank()) {
            return null
        }
        // A pack also ends up here when every one of its stickers was filtered out by
        // readStickers.
        if (stickers.isNullOrEmpty()) {
            return null
        }
        // The identifier gets the same leading ".." or "/" rejection as sticker file names.
        if (identifier.startsWith("..") || identifier.startsWith("/")) {
            return null
        }
        // nextString never returns null, so this only handles an explicit empty
        // image_data_version, which reverts to "1".
        imageDataVersion = if (TextUtils.isEmpty(imageDataVersion)) "1" else imageDataVersion
        val stickerPack = StickerPack(
            identifier, name, publisher, trayImageFile, trayImageUrl,
            publisherEmail, publisherWebsite, privacyPolicyWebsite, licenseAgreementWebsite,
            imageDataVersion, avoidCache, animatedStickerPack, isCollection, initUpgrade
        )
        // These values are not constructor parameters, so they are set on the new object.
        stickerPack.key = key
        stickerPack.stickers = stickers
        stickerPack.isAddedToWhatsApp = addedToWhatsApp
        stickerPack.lockType = lockType
        stickerPack.unlockedType = unlockedType
        stickerPack.editor = editor
        return stickerPack
    }

    @Throws(IOException::class, IllegalStateException::class)
    private fun readStickerPacks(reader: JsonReader): List<StickerPack> {
        val stickerPackList: MutableList<StickerPack> = ArrayList()
        var androidPlayStoreLink: String? = null
        var iosAppStoreLink: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.nextName()) {
                "sticker_packs" -> {
                    reader.beginArray()
                    while (reader.hasNext()) {
                        // A null result means the pack was consumed but rejected; it is skipped
                        // and the loop moves on to the next element.
                        val stickerPack = readStickerPack(reader)
                        if (stickerPack != null) {
                            stickerPackList.add(stickerPack)
                        }
                    }
                    reader.endArray()
                }

                "android_play_store_link" -> {
                    androidPlayStoreLink = reader.nextString()
                }

                "ios_app_store_link" -> {
                    iosAppStoreLink = reader.nextString()
                }

                else -> {
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (stickerPackList.size == 0) {
            return stickerPackList
        }
        // Links are applied only after the root object ends, so they reach every pack whether they
        // appear before or after sticker_packs; they stay null when absent.
        for (stickerPack in stickerPackList) {
            stickerPack.androidPlayStoreLink = androidPlayStoreLink
            stickerPack.iosAppStoreLink = iosAppStoreLink
        }
        return stickerPackList
    }

    @Throws(IOException::class, IllegalStateException::class)
    fun parseStickerPacks(contentsInputStream: InputStream): List<StickerPack> {
        // use closes the reader and the underlying stream, including when parsing throws.
        JsonReader(InputStreamReader(contentsInputStream)).use { reader ->
            return readStickerPacks(reader)
        }
    }
}
