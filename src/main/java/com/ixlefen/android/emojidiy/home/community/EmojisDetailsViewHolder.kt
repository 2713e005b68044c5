/*
 * Shows one emoji item in the details list. bind records the adapter slot on the item and tags the
 * view with it for the click listener set in init. It then loads the image with Glide and fills
 * the like, download and name texts. The name row and the like icon are resized together,
 * depending on whether the item has an uploader name.
 */
package com.ixlefen.android.emojidiy.home.community

import android.util.TypedValue
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.ixlefen.android.emojidiy.R
import com.ixlefen.android.emojidiy.databinding.ItemEmojisDetailsBinding
import com.ixlefen.android.emojidiy.home.ItemClickListener

class EmojisDetailsViewHolder(
    val fragment: Fragment,
    val listener: ItemClickListener<CommunityData>,
    val binding: ItemEmojisDetailsBinding
) : RecyclerView.ViewHolder(binding.root) {

    init {
        this.itemView.setOnClickListener {
            val data = it.tag as CommunityData
            listener.onItemClick(data)
        }
    }

    fun bind(position: Int, data: CommunityData) {
        // The slot passed by EmojisDetailsAdapter counts ad cells, so it can be larger than the
        // item's index in dataList.
        data.recommendPosition = position
        itemView.tag = data
        Glide.with(binding.ivDetailsEmoji)
            .load(data.image)
            .placeholder(R.drawable.place_holder)
            .error(R.drawable.place_holder)
            .into(binding.ivDetailsEmoji)
        binding.tvCommunityLike.text = data.star.toString()
        binding.tvCommunityDownload.text = data.num.toString()
        binding.tvDetailsEmojiName.text = data.upName

        // A blank name gives a 24dp row and a 32dp icon margin, otherwise 40dp and 16dp, so the
        // two add to 56dp either way.
        binding.tvDetailsEmojiName.run {
            val params = layoutParams as ConstraintLayout.LayoutParams
            params.height =
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    if (data.upName.isNullOrBlank()) 24.0f else 40.0f,
                    itemView.context.resources.displayMetrics
                ).toInt()
            layoutParams = params
        }

        binding.ivCommunityLike.run {
            val params = layoutParams as ConstraintLayout.LayoutParams
            params.topMargin =
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    if (data.upName.isNullOrBlank()) 32.0f else 16.0f,
                    itemView.context.resources.displayMetrics
                ).toInt()
            layoutParams = params
        }
    }
}
