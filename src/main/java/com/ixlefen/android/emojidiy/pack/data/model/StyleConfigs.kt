package com.ixlefen.android.emojidiy.pack.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
The tag styles and, for each packType / actionType, the tags it shows (remote config
"style_configs").
 */
data class StyleConfigs(
    @SerializedName("tag_style_list")
    val tagStyleList: List<TagStyle>? = null,

    @SerializedName("type_list")
    val typeList: List<Type>? = null,

    /**
     * Types tried in order when a resource's own type has no entry in typeList.
     */
    @SerializedName("default_types")
    val defaultTypes: List<Int>? = null
) : Serializable
