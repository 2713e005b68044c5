/*
 * Feeds a RecyclerView with emoji items and, for users without a subscription, puts an ad cell at
 * every fifth slot. getItemCount, getItemViewType and onBindViewHolder each ask BillingRepository
 * for the subscription state and apply the same rule, so all three must stay in step. Slots 4, 9,
 * 14 and so on are ads, and every other slot maps back to an index in dataList.
 */
package com.ixlefen.android.emojidiy.home.community

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.ixlefen.android.emojidiy.MainApplication
import com.ixlefen.android.emojidiy.R
import com.ixlefen.android.emojidiy.billing.BillingRepository
import com.ixlefen.android.emojidiy.databinding.ItemAdsBinding
import com.ixlefen.android.emojidiy.databinding.ItemEmojisDetailsBinding
import com.ixlefen.android.emojidiy.home.ItemClickListener

class EmojisDetailsAdapter(val fragment: Fragment, val listener: ItemClickListener<CommunityData>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val TYPE_NORMAL = 1
        const val TYPE_ADS = 2
    }

    val dataList = mutableListOf<CommunityData>()

    override fun getItemCount(): Int {
        val isSubscribed = BillingRepository.getInstance(MainApplication.appContext).isSubscribed()
        // Adds one ad per four items, rounded down: 8 items give 10 slots, with ads at 4 and 9; 7
        // items give 8 slots, with one ad at 4.
        return dataList.size + (if (isSubscribed) 0 else dataList.size / 4)
    }

    override fun getItemViewType(position: Int): Int {
        val isSubscribed = BillingRepository.getInstance(MainApplication.appContext).isSubscribed()
        // Subscribed users see data only, so positions index dataList directly.
        if (isSubscribed) return TYPE_NORMAL
        return when (position % 5) {
            4 -> {
                TYPE_ADS
            }
            else -> {
                TYPE_NORMAL
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val isSubscribed = BillingRepository.getInstance(MainApplication.appContext).isSubscribed()
        if (isSubscribed) {
            if (holder is EmojisDetailsViewHolder) {
                holder.bind(position, dataList[position])
            }
        } else {
            when (position % 5) {
                4 -> {
                    // The holder type is checked before binding, so a holder of the other kind is
                    // left unbound.
                    if (holder is AdsViewHolder)
                        holder.bind(position)
                }
                else -> {
                    // every fifth slot is an ad, so shift back to the data index
                    val pos = position - position / 5
                    if (holder is EmojisDetailsViewHolder)
                        holder.bind(position, dataList[pos])
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Ad holders get the same fragment and listener as emoji holders, only a different layout.
        return if (viewType == TYPE_ADS) {
            AdsViewHolder(
                fragment, listener,
                DataBindingUtil.inflate<ItemAdsBinding>(
                    LayoutInflater.from(parent.context),
                    R.layout.item_ads,
                    parent,
                    false
                )
            )
        } else EmojisDetailsViewHolder(
            fragment, listener,
            DataBindingUtil.inflate<ItemEmojisDetailsBinding>(
                LayoutInflater.from(parent.context),
                R.layout.item_emojis_details,
                parent,
                false
            )
        )
    }
}
