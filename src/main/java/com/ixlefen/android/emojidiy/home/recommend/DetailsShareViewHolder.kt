/*
 * Binds one RecyclerView row that shows a sticker pack's share and add controls. The init block
 * routes share clicks and add clicks to the RecommendActionListener, passing the progress bar
 * along with the add click. bind asks WhatsAppHelper whether the pack is already added and
 * restyles the row to match.
 */
package com.ixlefen.android.emojidiy.home.recommend

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ixlefen.android.emojidiy.R
import com.ixlefen.android.emojidiy.databinding.ItemRecommendDetailsShareBinding
import com.ixlefen.android.emojidiy.pack.data.model.StickerResource
import whatsapp.WhatsAppHelper

class DetailsShareViewHolder(
    val listener: RecommendActionListener,
    val binding: ItemRecommendDetailsShareBinding
) :
    RecyclerView.ViewHolder(binding.root) {



    init {
        binding.viewShare.setOnClickListener {
            listener.onShare()
        }
        binding.tvAdded.setOnClickListener {

            listener.onAdd(binding.roundCornerProgressBar)
        }
    }

    // The progress bar stays hidden on the first bind of a not-yet-added pack
    private var first = true


    fun bind(i: Int, data: StickerResource) {

        val context=itemView.context
        val identifier = data.stickerPack?.identifier
        // The !! throws if the resource has no sticker pack or the pack has no identifier.
        val whatsAppAdded = WhatsAppHelper.isStickerPackAdded(context, identifier!!)

        // Disabling the add text once the pack is added stops further onAdd calls from it.
        binding.tvAdded.isEnabled = !whatsAppAdded

        if (whatsAppAdded) {
            binding.roundCornerProgressBar.visibility=View.INVISIBLE
            binding.view.setBackgroundResource(R.drawable.bg_res_details_sticker_added)
            binding.tvAdded.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_res_added_d,0,0,0)
            binding.tvAdded.setTextColor(ContextCompat.getColor(itemView.context,R.color.res_text_already_add_tv))
        }else{




            // first belongs to this holder, not to the data. So the first bind of a not-added pack
            // hides the bar, and every later bind of a not-added pack, on this holder, shows it.
            binding.roundCornerProgressBar.visibility=
                if (first){
                    first=false
                    View.INVISIBLE
                }else View.VISIBLE


            binding.view.setBackgroundResource(R.drawable.bg_res_details_sticker_add)
            binding.tvAdded.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_res_add_t,0,0,0)
            binding.tvAdded.setTextColor(ContextCompat.getColor(itemView.context,R.color.res_add_tv))
        }
    }

}
