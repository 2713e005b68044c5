package com.ixlefen.android.emojidiy.home.recommend

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.ixlefen.android.emojidiy.R
import com.ixlefen.android.emojidiy.databinding.ItemRecommendBinding
import com.ixlefen.android.emojidiy.home.ItemClickListener
import com.ixlefen.android.emojidiy.pack.data.model.StickerResource
import com.ixlefen.android.emojidiy.view.WrapperGridLayoutManager
import whatsapp.WhatsAppHelper

/**
 * One online pack of the Recommend page: its name, the add button while WhatsApp lacks the pack,
 * and its stickers in a grid. A tap on the row opens the pack through the listener.
 */
class RecommendViewHolder(
    val pool: RecyclerView.RecycledViewPool,
    val fragment: Fragment,
    val listener: ItemClickListener<StickerResource>,
    val binding: ItemRecommendBinding
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun newInstance(
            pool: RecyclerView.RecycledViewPool,
            fragment: Fragment,
            listener: ItemClickListener<StickerResource>,
            parent: ViewGroup
        ): RecommendViewHolder {
            val binding = DataBindingUtil.inflate<ItemRecommendBinding>(
                LayoutInflater.from(parent.context), R.layout.item_recommend, parent, false
            )
            return RecommendViewHolder(pool, fragment, listener, binding)
        }
    }

    init {
        itemView.setOnClickListener { listener.onItemClick(it.tag as StickerResource) }
        binding.rvRecommend.itemAnimator = null
        binding.rvRecommend.setRecycledViewPool(pool)
        binding.rvRecommend.isNestedScrollingEnabled = false
    }

    fun bind(position: Int, data: StickerResource) {
        itemView.tag = data
        binding.tvRecommendName.text = data.name
        binding.tvRecommendName.setCompoundDrawablesRelativeWithIntrinsicBounds(
            0, 0, if (data.isAnimated) R.drawable.ic_recommend_gif else 0, 0
        )
        binding.tvRecommendAdd.visibility = if (WhatsAppHelper.isStickerPackInstalled(
                itemView.context, data.stickerPack?.identifier ?: ""
            )
        ) View.INVISIBLE else View.VISIBLE
        data.stickerMakerList?.let {
            binding.rvRecommend.layoutManager = WrapperGridLayoutManager(itemView.context, 5)
            binding.rvRecommend.adapter = RecommendItemAdapter(it, fragment, listener, data)
        }
    }

    /**
     * Drops the row's sticker grid, so a recycled row shows no stickers of its last pack.
     */
    fun clear() {
        binding.rvRecommend.adapter = null
    }
}
