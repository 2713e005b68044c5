/*
 * Adapter that turns each AExtendPackage in its list into an item_library row through a
 * data-binding view holder. The activity edits dataList directly and calls notify itself; each
 * holder gets the same click listener.
 */
package com.ixlefen.android.emojidiy.home.library

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.ixlefen.android.emojidiy.R
import com.ixlefen.android.emojidiy.data.bean.AExtendPackage
import com.ixlefen.android.emojidiy.databinding.ItemLibraryBinding
import com.ixlefen.android.emojidiy.home.ItemClickListener

class LibraryAdapter(val listener: ItemClickListener<AExtendPackage>) : RecyclerView.Adapter<LibraryViewHolder>() {

    /**
     * Public and mutable; whoever changes it must notify the adapter, or rows and item count drift
     * apart.
     */
    val dataList: MutableList<AExtendPackage> = ArrayList()

    override fun onBindViewHolder(holder: LibraryViewHolder, position: Int) {
        // The holder receives both the position and the item at that position.
        holder.bind(position, dataList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LibraryViewHolder {
        val binding: ItemLibraryBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_library, parent, false)
        // Every holder shares the one listener passed to the adapter.
        return LibraryViewHolder(listener, binding)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

}
