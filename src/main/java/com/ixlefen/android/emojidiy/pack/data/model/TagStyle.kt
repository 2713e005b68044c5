/*
 * Models how one tag is drawn, parsed from JSON by Gson: an image tag whose resource is an image
 * address, or a text tag that also carries text, fill and stroke colour strings. isValid checks
 * that the fields a tag's type needs are present. The getParsed methods turn colour strings into
 * ARGB ints, falling back to 0. The companion looks up a list of tag keys against the full list of
 * styles.
 */
package com.ixlefen.android.emojidiy.pack.data.model

import android.graphics.Color
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
定义每个tag的文字颜色、背景颜色、描边颜色
 */
data class TagStyle @JvmOverloads constructor(
    @SerializedName("key")
    val key: String,

    @SerializedName("resource_type")
    val type: String,

    /**
     * type为string时代表文字内容，type为image时代表图片地址
     */
    @SerializedName("resource")
    val resource: String,

    // 文字tag属性

    /**
     * 文字颜色
     */
    @SerializedName("text_color")
    val stringColor: String? = null,

    /**
     * 背景颜色
     */
    @SerializedName("fill_color")
    val boxColor: String? = null,

    /**
     * 描边颜色
     */
    @SerializedName("stroke_color")
    val strokeColor: String? = null
) : Serializable {
    // 图片tag资源类型为图片
    fun isImageType(): Boolean = type == TYPE_IMAGE

     /**
      * An image tag needs only a non-empty resource; every other type value, including an unknown
      * one, is checked as a text tag and also needs all three colours.
      */
     fun isValid(): Boolean {
        return if (isImageType()) resource.isNotEmpty() else {
            resource.isNotEmpty() && !stringColor.isNullOrEmpty() && !boxColor.isNullOrEmpty() && !strokeColor.isNullOrEmpty()
        }
    }

    /**
     * A null or empty colour and any string Color.parseColor rejects both give 0 (fully
     * transparent), so a missing colour looks the same as "#00000000"; for example "#FF0000" gives
     * 0xFFFF0000.
     */
    fun getParsedBoxColor(): Int =
        if (boxColor.isNullOrEmpty()) 0
        else try {
            Color.parseColor(boxColor)
        } catch (e: Exception) {
            0
        }

    /**
     * Uses the same fallback to 0 as getParsedBoxColor.
     */
    fun getParsedStringColor(): Int =
        if (stringColor.isNullOrEmpty()) 0
        else try {
            Color.parseColor(stringColor)
        } catch (e: Exception) {
            0
        }

    /**
     * Uses the same fallback to 0 as getParsedBoxColor.
     */
    fun getParsedStrokeColor(): Int =
        if (strokeColor.isNullOrEmpty()) 0
        else try {
            Color.parseColor(strokeColor)
        } catch (e: Exception) {
            0
        }

    companion object {
        // 后端传递的tag资源，区分文字类型和图片类型
        const val TYPE_STRING = "string"
        const val TYPE_IMAGE = "image"


        @JvmStatic
        private fun getTag(tagStyleOptions: List<TagStyle>, tagKey: String?): TagStyle? {
            // A null key finds nothing, and if several options share a key the first one in the
            // list wins.
            tagKey ?: return null

            return tagStyleOptions.find {
                it.key == tagKey
            }
        }

        @JvmStatic
        fun getTags(tagStyleOptions: List<TagStyle>, tagKeys: List<String>?): List<TagStyle>? {
            // Null or empty keys give null rather than an empty list; otherwise the result follows
            // tagKeys order, drops keys with no style, can end up empty, and lists a style twice
            // if its key is repeated.
            if (tagKeys.isNullOrEmpty()) return null

            val list = mutableListOf<TagStyle>()
            for (tagKey in tagKeys) {
                getTag(tagStyleOptions, tagKey)?.let {
                    list.add(it)
                }
            }
            return list
        }
    }
}
