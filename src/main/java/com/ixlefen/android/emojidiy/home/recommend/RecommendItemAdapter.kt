package com.ixlefen.android.emojidiy.home.recommend

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.ixlefen.android.emojidiy.R
import com.ixlefen.android.emojidiy.databinding.ItemRecommendItemBinding
import com.ixlefen.android.emojidiy.home.ItemClickListener
import com.ixlefen.android.emojidiy.pack.data.model.Sticker
import com.ixlefen.android.emojidiy.pack.data.model.StickerResource
import com.ixlefen.android.emojidiy.pack.data.repository.StickerContentProvider
import imageloader.ImageBinder

/**
 * The stickers of one pack row, in the row's inner grid. A tap on any sticker opens the pack
 * (data) through the row's listener.
 */
class RecommendItemAdapter(
    val stickers: List<Sticker>,
    val fragment: Fragment,
    val listener: ItemClickListener<StickerResource>,
    val data: StickerResource
) : RecyclerView.Adapter<RecommendItemAdapter.ItemViewHolder>() {

    override fun getItemCount(): Int = stickers.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val binding = DataBindingUtil.inflate<ItemRecommendItemBinding>(
            LayoutInflater.from(parent.context),
            R.layout.item_recommend_item, parent, false
        )
        return ItemViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val sticker = stickers[position]
        holder.itemView.setOnClickListener { listener.onItemClick(data) }
        // As in the pack details: the backend's URL, else the local file through the provider.
        if (!TextUtils.isEmpty(sticker.imageUrl)) {
            ImageBinder.loadUrl(holder.binding.ivRecommendItem, sticker.imageUrl)
        } else {
            ImageBinder.loadUri(
                holder.binding.ivRecommendItem,
                StickerContentProvider.getStickerAssetUri(data.stickerPack?.identifier, sticker.imageFileName)
            )
        }
    }

    class ItemViewHolder(val binding: ItemRecommendItemBinding) : RecyclerView.ViewHolder(binding.root)
}
