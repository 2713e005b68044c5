/*
 * Shows one face-shape image per row and tracks the selected row. bind stores the item, with its
 * index, as the view's tag; a tap reads it back, sets the adapter's selection and redraws all rows
 * before notifying the listener.
 */
package com.ixlefen.android.emojidiy.diy.smileys

import android.net.Uri

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.ixlefen.android.emojidiy.databinding.ItemSmileysShapeBinding
import com.ixlefen.android.emojidiy.home.ItemClickListener

import app.components.DiyShapes

class SmileysShapeViewHolder(val adapter: CustomizeSmileysAdapter, listener: ItemClickListener<Smileys>, val binding: ItemSmileysShapeBinding): RecyclerView.ViewHolder(binding.root){
    val listener: ItemClickListener<Smileys> = listener

    init {
        itemView.setOnClickListener {
            val smileys = it.tag as Smileys
            adapter.selectedPosition = smileys.position
            // Rebinding every row lets both the old and new selection switch image sets.
            adapter.notifyDataSetChanged()
            listener.onItemClick(smileys)
        }
    }
    fun bind(i: Int, data : Smileys){
        data.position = i
        itemView.tag = data
        // Index i reads both URL arrays, so each needs an entry per row.
        Glide.with(binding.ivSmileysShape)
            .load(
                Uri.parse(
                    if (i == adapter.selectedPosition)
                        DiyShapes.faceShapeSelectedUrls[i]
                    else
                        DiyShapes.faceShapeUrls[i])
            )
            .into(binding.ivSmileysShape)
    }
}
