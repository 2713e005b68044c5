/*
 * Adapter for the saved-shapes grid: it binds each Smileys in dataList to a SmileysViewHolder
 * inflated from item_smileys and passes the listener so taps reach the activity. MySmileysActivity
 * changes dataList directly and calls notifyDataSetChanged itself after each change.
 */
package com.ixlefen.android.emojidiy.diy.smileys

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.ixlefen.android.emojidiy.R
import com.ixlefen.android.emojidiy.databinding.ItemSmileysBinding
import com.ixlefen.android.emojidiy.home.ItemClickListener

class MySmileysAdapter(listener: ItemClickListener<Smileys>) : RecyclerView.Adapter<SmileysViewHolder>() {

    val listener: ItemClickListener<Smileys> = listener

    val dataList = mutableListOf<Smileys>()

    /**
     * The second parameter is the view type despite its name. It is ignored because every item
     * uses the same layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, position: Int): SmileysViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = DataBindingUtil.inflate<ItemSmileysBinding>(
            layoutInflater,
            R.layout.item_smileys, parent, false
        )
        return SmileysViewHolder(listener, binding)
    }

    override fun onBindViewHolder(holder: SmileysViewHolder, position: Int) {
        holder.bind(position, dataList[position])
    }

    override fun getItemCount() = dataList.size
}
