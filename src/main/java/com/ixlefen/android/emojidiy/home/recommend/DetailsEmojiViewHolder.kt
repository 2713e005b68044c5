/*
 * Header row for a sticker pack: bind shows the tray image, name and editor of the given
 * StickerResource, and shows the animated badge when isAnimated is set.
 */
package com.ixlefen.android.emojidiy.home.recommend

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ixlefen.android.emojidiy.databinding.ItemRecommendDetailsEmojiBinding
import com.ixlefen.android.emojidiy.pack.data.model.StickerResource
import imageloader.bindImage

class DetailsEmojiViewHolder(val listener: DetailsShareListener, val binding: ItemRecommendDetailsEmojiBinding) : RecyclerView.ViewHolder(binding.root) {

    init {
        itemView.setOnClickListener { }
    }

    fun bind(position: Int, data: StickerResource) {
        binding.ivHeaderEmoji.bindImage(data.trayImageFile)
        // INVISIBLE rather than GONE, so the header keeps the same layout whether or not the pack
        // is animated.
        binding.ivHeaderAnimated.visibility = if (data.isAnimated) View.VISIBLE else View.INVISIBLE
        binding.tvHeaderName.text = data.name
        binding.tvHeaderEditor.text = data.editor
    }
}
