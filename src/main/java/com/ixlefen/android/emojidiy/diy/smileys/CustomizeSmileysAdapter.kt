/*
 * Adapter for the face-shape strip: it holds Smileys items in dataList and binds each one to a
 * SmileysShapeViewHolder inflated from item_smileys_shape. The holder receives the adapter itself
 * as well as the listener, so it can reach dataList and selectedPosition.
 */
package com.ixlefen.android.emojidiy.diy.smileys

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.ixlefen.android.emojidiy.R
import com.ixlefen.android.emojidiy.databinding.ItemSmileysShapeBinding
import com.ixlefen.android.emojidiy.home.ItemClickListener

class CustomizeSmileysAdapter(listener: ItemClickListener<Smileys>) : RecyclerView.Adapter<SmileysShapeViewHolder>() {

    val listener: ItemClickListener<Smileys> = listener

    /**
     * Filled by CustomizeSmileysActivity before the adapter is attached to the RecyclerView, so no
     * change notification is issued for it.
     */
    val dataList = mutableListOf<Smileys>()

    /**
     * Starts at 0, the same index as the face shape the activity shows first.
     */
    var selectedPosition = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SmileysShapeViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = DataBindingUtil.inflate<ItemSmileysShapeBinding>(
            layoutInflater,
            R.layout.item_smileys_shape, parent, false
        )
        return SmileysShapeViewHolder(this, listener, binding)
    }

    override fun onBindViewHolder(holder: SmileysShapeViewHolder, position: Int) {
        holder.bind(position, dataList[position])
    }

    override fun getItemCount() = dataList.size
}
