/*
 * Billing row whose two buttons forward to the listener's onUnlockAll and onGetNow; the handlers
 * are set once in init, and bind changes nothing, so every row shows its layout as inflated.
 */
package com.ixlefen.android.emojidiy.home.recommend

import androidx.recyclerview.widget.RecyclerView
import com.ixlefen.android.emojidiy.databinding.ItemRecommendDetailsBillingBinding
import com.ixlefen.android.emojidiy.pack.data.model.StickerResource

class DetailsBillingViewHolder(val listener: DetailsShareListener, val binding: ItemRecommendDetailsBillingBinding) : RecyclerView.ViewHolder(binding.root) {

    init {
        binding.viewUnlockAll.setOnClickListener { listener.onUnlockAll() }
        binding.viewGetNow.setOnClickListener { listener.onGetNow() }
    }

    fun bind(position: Int, data: StickerResource) {

    }
}
