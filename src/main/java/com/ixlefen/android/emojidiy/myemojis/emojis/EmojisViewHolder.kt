/*
 * Binds one image path to a row by loading it with Glide into the image view and showing an upload
 * badge when SystemUtils.hasUploadMarker accepts the path. On click it hands the path back to the
 * listener, reading it from the row's tag.
 */
package com.ixlefen.android.emojidiy.myemojis.emojis

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.ixlefen.android.emojidiy.R
import com.ixlefen.android.emojidiy.databinding.ItemEmojisBinding
import app.util.SystemUtils

class EmojisViewHolder(val listener: EmojiItemClickListener, val binding: ItemEmojisBinding) :
    RecyclerView.ViewHolder(binding.root) {

    init {
        itemView.setOnClickListener {
            val curData: String = (it.tag as String)
            listener.onItemClick(curData)
        }
    }

    fun bind(position: Int, imagePath: String) {
        // The click handler set once in init reads this tag, so it reports the current path after
        // the holder is recycled.
        itemView.tag = imagePath

        // Paths ending in .gif skip Glide's disk cache. Both branches use the placeholder drawable
        // while loading and on error.
        val builder = if (imagePath.endsWith(".gif")) {
            Glide.with(binding.ivEmojisImage)
                .load(imagePath)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
        } else {
            Glide.with(binding.ivEmojisImage)
                .load(imagePath)
        }
        builder.placeholder(R.drawable.item_background_placeholder)
            .error(R.drawable.item_background_placeholder)
            .into(binding.ivEmojisImage)
        if (SystemUtils.hasUploadMarker(imagePath)) {
            binding.ivEmojisUpload.visibility = View.VISIBLE
        } else {
            binding.ivEmojisUpload.visibility = View.INVISIBLE
        }
    }
}
