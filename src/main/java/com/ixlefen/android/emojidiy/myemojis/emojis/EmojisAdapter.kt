/*
 * Shows a list of image paths in a RecyclerView. Each row is an item_emojis binding wrapped in an
 * EmojisViewHolder, which receives its index and path on bind and reports clicks to the shared
 * listener. Callers fill dataList directly and must notify the adapter themselves.
 */
package com.ixlefen.android.emojidiy.myemojis.emojis

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.ixlefen.android.emojidiy.R
import com.ixlefen.android.emojidiy.databinding.ItemEmojisBinding

class EmojisAdapter(val listener: EmojiItemClickListener) : RecyclerView.Adapter<EmojisViewHolder>() {
    val dataList: MutableList<String> = mutableListOf()


    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: EmojisViewHolder, position: Int) {
        holder.bind(position, dataList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EmojisViewHolder {

        val binding = DataBindingUtil.inflate<ItemEmojisBinding>(
            LayoutInflater.from(parent.context),
            R.layout.item_emojis, parent, false
        )

        return EmojisViewHolder(listener, binding)
    }
}
