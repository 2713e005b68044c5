/*
 * Binds one sticker pack to a row: its name, a GIF marker for animated packs, a five-column grid
 * of its stickers, and an add button shown only while the pack is not reported as installed.
 * Clicks on the row or the inner grid read the pack from the view's tag and go to the shared
 * listener.
 */
package com.ixlefen.android.emojidiy.myemojis.pack

import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.ixlefen.android.emojidiy.R
import com.ixlefen.android.emojidiy.databinding.ItemEmojiPackBinding
import com.ixlefen.android.emojidiy.home.ItemClickListener
import com.ixlefen.android.emojidiy.home.recommend.RecommendItemAdapter
import com.ixlefen.android.emojidiy.pack.data.model.StickerResource
import com.ixlefen.android.emojidiy.view.WrapperGridLayoutManager
import whatsapp.WhatsAppHelper

class EmojiPackViewHolder(
    val pool: RecyclerView.RecycledViewPool,
    val fragment: Fragment,
    val listener: ItemClickListener<StickerResource>,
    val binding: ItemEmojiPackBinding
) :
    RecyclerView.ViewHolder(binding.root) {

    init {
        itemView.setOnClickListener {
            val data: StickerResource = (it.tag as StickerResource)
            listener.onItemClick(data)
        }

        binding.rvRecommend.setOnClickListener {
            val data: StickerResource = (it.tag as StickerResource)
            listener.onItemClick(data)
        }

        // One-time setup per holder: the grid shares the adapter's view pool and has no animator
        // or nested scrolling.
        binding.rvRecommend.itemAnimator = null
        binding.rvRecommend.setRecycledViewPool(pool)
        binding.rvRecommend.setHasFixedSize(true)
        binding.rvRecommend.isNestedScrollingEnabled = false
    }

    private var stickerResource: StickerResource? = null

    fun bind(position: Int, data: StickerResource?) {
        this.stickerResource = data
        // The inner grid is disabled on every bind, whatever the data.
        binding.rvRecommend.isEnabled = false
        with(data) {
            if (this == null) {
                // A null pack only disables the row, leaving the previous name, tag and grid in
                // place, so its click handler is not reached.
                itemView.isEnabled = false
                return@with
            }
            notifyAddButton()
            itemView.isEnabled = true
            itemView.tag = this
            binding.rvRecommend.tag = data
            binding.tvRecommendName.text = this.name
            if (this.isAnimated) {
                binding.tvRecommendName.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    0,
                    0,
                    R.drawable.ic_recommend_gif,
                    0
                )
            } else {
                binding.tvRecommendName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
            }
            // Without a maker list, the adapter and layout manager from an earlier bind are kept.
            if (this.stickerMakerList != null) {
                binding.rvRecommend.adapter =
                    RecommendItemAdapter(
                        this.stickerMakerList, fragment, listener,
                        this
                    )
                binding.rvRecommend.layoutManager =
                    WrapperGridLayoutManager(itemView.context, 5)
            }
        }
    }

    fun notifyAddButton() {
        // This reads stickerResource, so bind must store the pack first; the adapter also calls it
        // for rows it tracks.
        binding.tvRecommendAdd.visibility = if (WhatsAppHelper.isStickerPackInstalled(
                itemView.context,
                stickerResource?.stickerPack?.identifier ?: ""
            )
        ) {
            View.INVISIBLE
        } else {
            View.VISIBLE
        }
    }


}
