/*
 * Binds one sticker image into a cell of a pack-details list. The real position goes into the
 * item's tag, where the click handler set up in init reads it back for the listener. The image
 * margins are staggered by column. The image loads from the sticker's remote URL, or from a
 * content-provider asset URI when there is no URL.
 */
package com.ixlefen.android.emojidiy.home.recommend

import android.text.TextUtils
import android.util.TypedValue
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixlefen.android.emojidiy.databinding.ItemEmojiPackDetailsBinding
import com.ixlefen.android.emojidiy.pack.data.model.Sticker
import com.ixlefen.android.emojidiy.pack.data.repository.StickerContentProvider
import imageloader.ImageBinder

class EmojiPackDetailsViewHolder(val listener: RecommendActionListener, val binding: ItemEmojiPackDetailsBinding) : RecyclerView.ViewHolder(binding.root) {

    init {
        // The handler reads the tag that bind writes, so bind must have run before a click; the
        // cast expects an Int.
        itemView.setOnClickListener { view ->
            listener.onItemClick(view.tag as Int)
        }

    }

    fun bind(position: Int, realPosition: Int, data: Sticker, providerAuthority: String?) {
        itemView.tag = realPosition
        val ivEmoji = binding.ivEmoji

        val p = ivEmoji.layoutParams as ViewGroup.MarginLayoutParams
        // Each dp value is scaled by the screen density and truncated; at density 2.0, 15dp
        // becomes 30px and 5dp becomes 10px.
        val margin5 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f,
                itemView.context.resources.displayMetrics).toInt()
        val margin10 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f,
                itemView.context.resources.displayMetrics).toInt()
        val margin15 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15f,
                itemView.context.resources.displayMetrics).toInt()

        // The margin pattern repeats every four display positions; position 6 gives 6 % 4 = 2, so
        // start is 10dp and end is 5dp. Position 0 gives start 0 and end 15dp. The click tag uses
        // realPosition instead.
        when (position % 4) {
            0 -> {
                p.setMarginStart(0)
                p.setMarginEnd(margin15)
            }
            1 -> {
                p.setMarginStart(margin15)
                p.setMarginEnd(0)
            }
            2 -> {
                p.setMarginStart(margin10)
                p.setMarginEnd(margin5)
            }
            3 -> {
                p.setMarginStart(margin5)
                p.setMarginEnd(margin10)
            }
        }
        // Assigning the params back makes the view apply the changed margins on its next layout.
        ivEmoji.layoutParams = p
        // A null or empty URL falls back to a bundled asset, addressed through the given provider
        // authority and the sticker's file name.
        if (!TextUtils.isEmpty(data.getImageUrl())) {
            ImageBinder.loadUrl(binding.ivEmoji, data.getImageUrl())
        } else {
            val url = StickerContentProvider.getStickerAssetUri(providerAuthority, data.getImageFileName())
            ImageBinder.loadUri(binding.ivEmoji, url)
        }
    }


}
