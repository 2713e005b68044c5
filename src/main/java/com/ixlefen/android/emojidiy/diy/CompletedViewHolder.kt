/*
 * Binds one image row. The item's string is stored in the view tag and passed to onItemClick. Each
 * bind sets the image's horizontal margins from the position, then Glide loads the string into the
 * image, showing the loading mipmap while loading and on error.
 */
package com.ixlefen.android.emojidiy.diy

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.ixlefen.android.emojidiy.R
import com.ixlefen.android.emojidiy.databinding.ItemCompletedBinding

class CompletedViewHolder(
    listener: DiyClickListener<String>,
    val binding: ItemCompletedBinding
) : RecyclerView.ViewHolder(binding.root) {

    val listener = listener

    init {
        // Set only once, in init, so the tag written by the latest bind decides which string a
        // click reports after the holder is reused.
        itemView.setOnClickListener {
            listener.onItemClick(it.tag as String)
        }
    }

    fun bind(position: Int, data: String) {
        itemView.tag = data
        val paramsIv = binding.ivCommunityEmoji.layoutParams as ViewGroup.MarginLayoutParams
        val dpTwo = android.util.TypedValue.applyDimension(
            android.util.TypedValue.COMPLEX_UNIT_DIP, 2F,
            itemView.context.resources.displayMetrics
        ).toInt()
        val dpTen = android.util.TypedValue.applyDimension(
            android.util.TypedValue.COMPLEX_UNIT_DIP, 10F,
            itemView.context.resources.displayMetrics
        ).toInt()
        val dpEighteen = android.util.TypedValue.applyDimension(
            android.util.TypedValue.COMPLEX_UNIT_DIP, 18F,
            itemView.context.resources.displayMetrics
        ).toInt()
        // 按每行三列中的位置设置左右边距
        when (position % 3) {
            0 -> {
                paramsIv.marginStart = dpTwo
                paramsIv.marginEnd = dpEighteen
            }
            1 -> {
                paramsIv.marginStart = dpEighteen
                paramsIv.marginEnd = dpTwo
            }
            else -> {
                paramsIv.marginStart = dpTen
                paramsIv.marginEnd = dpTen
            }
        }
        // Assigning the params again makes the view request a layout with the new margins.
        binding.ivCommunityEmoji.layoutParams = paramsIv
        Glide.with(binding.ivCommunityEmoji)
            .load(data)
            .placeholder(R.mipmap.loading)
            .error(R.mipmap.loading)
            .into(binding.ivCommunityEmoji)
    }
}
