/*
 * Shows a smiley image with a status icon and forwards taps and long presses to the listener. bind
 * stores the item, with its row index, as the view's tag for the handlers to read.
 */
package com.ixlefen.android.emojidiy.diy.smileys

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.ixlefen.android.emojidiy.R
import com.ixlefen.android.emojidiy.databinding.ItemSmileysBinding
import com.ixlefen.android.emojidiy.home.ItemClickListener

class SmileysViewHolder(listener: ItemClickListener<Smileys>, val binding: ItemSmileysBinding): RecyclerView.ViewHolder(binding.root){
    val listener: ItemClickListener<Smileys> = listener

    init {
        itemView.setOnClickListener {
            listener.onItemClick(it.tag as Smileys)
        }
        itemView.setOnLongClickListener {
            // The listener's result tells Android whether the long press was consumed.
            listener.onLongItemClick(it.tag as Smileys)
        }
    }
    fun bind(i: Int, data : Smileys){
        data.position = i
        itemView.tag = data
        Glide.with(binding.ivSmileys)
            .load(data.data)
            .into(binding.ivSmileys)
        // A null state gives resource 0, which clears the status icon.
        binding.ivSmileysStatus.setImageResource(
            when(data.state){
                true -> R.drawable.bg_smiley_check_smiley
                false -> R.drawable.ic_smileys_error
                else -> 0
            }
        )
    }
}
