/*
 * Maps a numeric pack or action type to the tag keys configured for it; the lookups return key
 * lists of the kind TagStyle.getTags resolves.
 */
package com.ixlefen.android.emojidiy.pack.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
用来根据请求资源返回的packType / actionType 区分包裹tag
 */
data class Type(
    @SerializedName("key")
    val key: Int = 0,

    @SerializedName("tags")
    val tags: List<String>? = null
) : Serializable {
    companion object {
        /**
         * 根据请求的packType / actionType获取包裹tag
         */
        @JvmStatic
        fun getTagKeys(typeList: List<Type>, type: Int): List<String>? {
            // The first entry with a matching key wins, and a match with null tags returns an
            // empty list, so null means only that no entry exists.
            for (it in typeList) {
                if (it.key ==type) {
                    return it.tags ?: emptyList()
                }
            }
            return null
        }

        /**
         * 按顺序查找，返回第一个匹配到的type的tag
         */
        @JvmStatic
        fun getTagKeys(typeList: List<Type>, types: List<Int>): List<String>? {
            // Tries the candidate types in order; the first type that has an entry is returned,
            // even if its tag list is empty.
            types.forEach {
                val tags = getTagKeys(typeList, it)
                if (tags != null) {
                    return tags
                }
            }
            return null
        }
    }
}
