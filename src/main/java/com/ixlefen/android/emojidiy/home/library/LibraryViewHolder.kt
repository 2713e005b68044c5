/*
 * Binds one library package to a row: it loads the banner with Glide, using the placeholder while
 * loading or on error, and shows the name and size. Each bind stores the package in the row's tag,
 * so the single click listener set in init reports whichever package the recycled row holds now.
 */
package com.ixlefen.android.emojidiy.home.library

import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.ixlefen.android.emojidiy.R
import com.ixlefen.android.emojidiy.data.bean.AExtendPackage
import com.ixlefen.android.emojidiy.databinding.ItemLibraryBinding
import com.ixlefen.android.emojidiy.home.ItemClickListener

class LibraryViewHolder(val listener: ItemClickListener<AExtendPackage>, val binding: ItemLibraryBinding) : RecyclerView.ViewHolder(binding.root) {

    init {
        itemView.setOnClickListener { view ->
            val data = view.tag as AExtendPackage
            listener.onItemClick(data)
        }
    }

    fun bind(position: Int, data: AExtendPackage) {
        itemView.tag = data
        Glide.with(binding.ivLibraryEmoji).load(data.banner).placeholder(R.drawable.placeholder_bottom_banner).error(R.drawable.placeholder_bottom_banner).into(binding.ivLibraryEmoji)
        binding.tvLibraryName.text = data.name
        binding.tvLibrarySize.text = "Size: ${data.size}"
    }
}
