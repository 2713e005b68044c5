/*
 * Plain holder for a promoted app, where every field defaults to an empty string.
 */
package com.ixlefen.android.emojidiy.product

data class ProductItem(
    val name: String = "",
    val url: String = "",
    val getColor: String = "",
    val packageName: String = "",
    val referrer: String = "",
)
