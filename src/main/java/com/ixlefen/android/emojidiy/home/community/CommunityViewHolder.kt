/*
 * Binds one community emoji to a list cell and reports taps on it. bind stamps the item with its
 * position and stores it in the view's tag. The click listener, set once in init, reads that tag
 * back, asks the owning CommunityAdapter for a list built from that position, and passes both to
 * the listener. Cells whose item has no image are hidden. clear drops the shown image and cancels
 * its Glide load.
 */
package com.ixlefen.android.emojidiy.home.community

import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.request.RequestOptions
import com.ixlefen.android.emojidiy.R
import com.ixlefen.android.emojidiy.databinding.ItemCommunityBinding

class CommunityViewHolder(
    val fragment: Fragment,
    val listener: CommunityItemClickListener,
    val binding: ItemCommunityBinding
) : RecyclerView.ViewHolder(binding.root) {

    init {
        // This relies on bind having set the tag first. When the holder is not attached to a
        // CommunityAdapter, the listener gets an empty list instead.
        this.itemView.setOnClickListener {
            val data = it.tag as CommunityData
            val dataList = (bindingAdapter as? CommunityAdapter)?.getData(data.position) ?: ArrayList<CommunityData>()
            listener.onItemClick(data, dataList)
        }
    }

    fun bind(position: Int, data: CommunityData?) {
        // A null item also lands here, which is what makes the data!! below hold. INVISIBLE keeps
        // the cell's space in the layout.
        if (data?.image.isNullOrBlank()) {
            itemView.visibility = View.INVISIBLE
            return
        }
        itemView.visibility = View.VISIBLE
        data!!.position = position
        itemView.tag = data
        val layoutParams = itemView.layoutParams as ViewGroup.MarginLayoutParams
        val paddingLeft = (TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            6.0f,
            itemView.context.resources.displayMetrics
        )
                ).toInt()
        val paddingRight = (TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            4.0f,
            itemView.context.resources.displayMetrics
        )
                ).toInt()
        // Even positions get 6dp start and 4dp end margins, odd ones the reverse; at density 2
        // that is 12px and 8px.
        if (position % 2 == 0) {
            layoutParams.marginStart = paddingLeft
            layoutParams.marginEnd = paddingRight
        } else {
            layoutParams.marginStart = paddingRight
            layoutParams.marginEnd = paddingLeft
        }
        itemView.layoutParams = layoutParams

        // The 0.1f thumbnail shows a tenth-size version first, and RGB_565 decoding drops the
        // alpha channel.
        Glide.with(binding.ivCommunityEmoji)
            .setDefaultRequestOptions(
                RequestOptions()
                    .format(DecodeFormat.PREFER_RGB_565)
            )
            .load(data.image)
            .thumbnail(0.1f)
            .placeholder(R.drawable.place_holder)
            .error(R.drawable.place_holder)
            .into(binding.ivCommunityEmoji)
        binding.tvCommunityLike.text = data.star.toString()
        binding.tvCommunityDownload.text = data.num.toString()
    }

    fun clear() {
        binding.ivCommunityEmoji.setImageDrawable(null)
        Glide.with(binding.ivCommunityEmoji).clear(binding.ivCommunityEmoji)
    }
}
