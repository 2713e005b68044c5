/*
 * Wraps one sticker grid cell and looks up its ImageView once, when the holder is built.
 */
package com.ixlefen.android.emojidiy.share.adapter

import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.ixlefen.android.emojidiy.R

class StickerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val stickerIV: ImageView = itemView.findViewById(R.id.stickerIV)
}
