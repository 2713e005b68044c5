/*
 * Row that lets the user add the pack: a click passes this row's progress bar to the listener's
 * onAdd, and each bind hands the same bar to the activity so it can drive the progress shown.
 */
package com.ixlefen.android.emojidiy.home.recommend

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ixlefen.android.emojidiy.databinding.ItemRecommendDetailsAddBinding
import com.ixlefen.android.emojidiy.pack.data.model.StickerResource

class DetailsAddViewHolder(
    val activity: EmojiPackDetailsActivity,
    val listener: DetailsShareListener,
    val binding: ItemRecommendDetailsAddBinding
) : RecyclerView.ViewHolder(binding.root) {
    private var first = true

    init {
        itemView.setOnClickListener { listener.onAdd(binding.roundCornerProgressBar) }
        first = true
    }

    fun bind(position: Int, data: StickerResource) {
        // Runs on every bind, so the activity holds the bar of the holder bound last.
        activity.setRoundCornerProgressBar(binding.roundCornerProgressBar)
        // The progress bar stays hidden on the first bind only
        binding.roundCornerProgressBar.visibility = if (first) {
            first = false
            View.INVISIBLE
        } else {
            View.VISIBLE
        }
    }
}
