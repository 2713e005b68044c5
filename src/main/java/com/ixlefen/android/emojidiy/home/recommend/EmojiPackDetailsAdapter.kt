/*
 * Builds the detail list for one sticker pack. The list has a header row, one row per
 * stickerMakerList entry, an ads row only for users without a subscription, and a closing footer
 * that is a billing, add or share row. getItemViewType maps each position to a type constant.
 * onCreateViewHolder inflates that type's data-binding layout into its holder, and
 * onBindViewHolder picks the bind call by holder class. Subscription state is read again on every
 * count, and the footer lookup writes the locally stored unlockedType back into data.
 */
package com.ixlefen.android.emojidiy.home.recommend

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.ixlefen.android.emojidiy.MainApplication
import com.ixlefen.android.emojidiy.R
import com.ixlefen.android.emojidiy.billing.BillingRepository
import com.ixlefen.android.emojidiy.databinding.ItemEmojiPackDetailsBinding
import com.ixlefen.android.emojidiy.databinding.ItemRecommendDetailsAddBinding
import com.ixlefen.android.emojidiy.databinding.ItemRecommendDetailsAdsBinding
import com.ixlefen.android.emojidiy.databinding.ItemRecommendDetailsBillingBinding
import com.ixlefen.android.emojidiy.databinding.ItemRecommendDetailsEmojiBinding
import com.ixlefen.android.emojidiy.databinding.ItemRecommendDetailsShareBinding
import com.ixlefen.android.emojidiy.pack.data.model.StickerResource
import com.ixlefen.android.emojidiy.pack.data.repository.StickerLocalRepository

/**
 * data drives both the sticker rows and the footer choice. listener goes to every holder, while
 * activity goes only to the add and ads holders and supplies the context for the purchase lookup.
 */
class EmojiPackDetailsAdapter(
    val activity: EmojiPackDetailsActivity,
    val data: StickerResource,
    val listener: RecommendActionListener
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View type ids shared by getItemViewType and onCreateViewHolder. Any value other than the
     * header and the four footers gets the sticker row layout.
     */
    companion object {
        const val TYPE_HEADER = 1
        const val TYPE_NORMAL = 2
        const val TYPE_FOOTER_ADS = 3
        const val TYPE_FOOTER_ADD = 4
        const val TYPE_FOOTER_BILLING = 5
        const val TYPE_FOOTER_SHARE = 6

    }

    /**
     * Starts true and is set false by the first ads bind. Nothing in this adapter sets it back.
     */
    private var refreshAds = true

    override fun getItemCount(): Int {
        // Header plus stickers plus optional ads plus last footer. With 4 stickers and no
        // subscription this gives 1 + 4 + 1 + 1 = 7 rows, and 6 with one, when the ads row disappears.
        return 1 + (data.stickerMakerList.size) + (if (BillingRepository.getInstance(MainApplication.appContext).isSubscribed()) 0 else 1) + 1
    }

    /**
     * Branches are tried in order, so the header and sticker ranges win before the last-position
     * check. With 4 stickers and no subscription, 0 is the header, 1 to 4 are stickers, 6 is the
     * footer, and 5 falls to ads. With a subscription the footer is at 5.
     */
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> TYPE_HEADER
            in 1..data.stickerMakerList.size -> TYPE_NORMAL
            itemCount - 1 -> {
                // A null stickerPack gives lock type 0, which never reaches the billing footer.
                val originType: Int = data.stickerPack?.lockType ?: 0
                val originUnlockedType: Int? = data.stickerPack?.unlockedType
                // A non-empty result means a local copy of this key exists. Only its first entry
                // is read, and it overwrites unlockedType in both data and stickerPack.
                val sticker = StickerLocalRepository.isLocalStickerExit(data.stickerPack?.key)
                if (sticker.isNotEmpty()) {
                    data.unlockedType = sticker[0].unlockedType
                    data.stickerPack?.unlockedType = sticker[0].unlockedType
                }
                // The billing footer needs a lock type of 5 or 2, the pack's unlockedType read
                // before the local copy is applied being 0, no local copy, and no purchase of this pack. Any
                // one failing falls through to add or share.
                if ((originType == 5 || originType == 2)
                    && originUnlockedType == 0 && sticker.isEmpty()
                    && BillingRepository.getInstance(activity.applicationContext)
                        .getPurchases().none { it.skus[0] == data.stickerPack?.sku }
                ) {
                    // Purchases are matched on their first sku only. An empty purchase list counts
                    // as no purchase of this pack.
                    TYPE_FOOTER_BILLING
                } else if ("recommend" == data.source) {
                    TYPE_FOOTER_ADD
                } else {
                    TYPE_FOOTER_SHARE
                }
            }
            else -> TYPE_FOOTER_ADS
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Dispatch is by holder class. A sticker row at position p gets index p - 1, so position 1
        // binds stickerMakerList[0]. Every other holder gets the whole resource.
        when (holder) {
            is EmojiPackDetailsViewHolder ->
                holder.bind(position, position - 1, data.stickerMakerList[position - 1], data.stickerPack?.identifier)
            is DetailsEmojiViewHolder -> holder.bind(position, data)
            is DetailsAddViewHolder -> holder.bind(position, data)
            is DetailsBillingViewHolder -> holder.bind(position, data)
            is DetailsShareViewHolder -> holder.bind(position, data)
            is DetailsAdsViewHolder -> {
                // Only the first ads bind in this adapter's life loads content. Later binds of any
                // ads holder leave it untouched.
                if (refreshAds) {
                    refreshAds = false
                    holder.bind(position, data)
                }
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_HEADER -> {
                val binding: ItemRecommendDetailsEmojiBinding = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context),
                    R.layout.item_recommend_details_emoji, parent, false
                )
                DetailsEmojiViewHolder(listener, binding)

            }
            TYPE_FOOTER_ADD -> {
                val binding: ItemRecommendDetailsAddBinding = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context),
                    R.layout.item_recommend_details_add, parent, false
                )
                DetailsAddViewHolder(activity, listener, binding)
            }
            TYPE_FOOTER_BILLING -> {
                val binding: ItemRecommendDetailsBillingBinding = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context),
                    R.layout.item_recommend_details_billing, parent, false
                )
                DetailsBillingViewHolder(listener, binding)
            }
            TYPE_FOOTER_SHARE -> {
                val binding: ItemRecommendDetailsShareBinding = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context),
                    R.layout.item_recommend_details_share, parent, false
                )
                DetailsShareViewHolder(listener, binding)
            }
            TYPE_FOOTER_ADS -> {
                val binding: ItemRecommendDetailsAdsBinding = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context),
                    R.layout.item_recommend_details_ads, parent, false
                )
                DetailsAdsViewHolder(activity, listener, binding)
            }
            else -> {
                // Covers TYPE_NORMAL, the per-sticker row.
                val binding: ItemEmojiPackDetailsBinding = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context),
                    R.layout.item_emoji_pack_details, parent, false
                )
                EmojiPackDetailsViewHolder(listener, binding)
            }
        }
    }

    /**
     * Only ads holders are released on detach. Other holders keep their state.
     */
    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        if (holder is DetailsAdsViewHolder) {
            holder.destory()
        }
    }
}
