/*
 * Smiley item: data string, optional state, and list position set during binding.
 */
package com.ixlefen.android.emojidiy.diy.smileys

data class Smileys(
    val data : String,
    var state : Boolean? = null,
    var position : Int = -1
)
