/*
 * Adapter for the recommend feed, backed by a StickerResource list that the fragment fills
 * directly before it calls a notify method. Entries whose source is "referrer" show as a product
 * banner bound from ProductItemHelper's shared data. All other entries become RecommendViewHolder
 * rows, each built with this adapter's single RecycledViewPool. Removing an entry by key updates
 * the list and notifies the removed position.
 */
package com.ixlefen.android.emojidiy.home.recommend

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.ixlefen.android.emojidiy.home.ItemClickListener
import com.ixlefen.android.emojidiy.pack.data.model.StickerResource
import com.ixlefen.android.emojidiy.product.ProductItemHelper
import com.ixlefen.android.emojidiy.product.ProductItemViewHolder
import com.ixlefen.android.emojidiy.view.AutoMoreRecyclerView

class RecommendAdapter(val fragment: Fragment,
                       val listener: ItemClickListener<StickerResource>)
    : AutoMoreRecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * A single pool is created per adapter and passed to every RecommendViewHolder.newInstance
     * call made here.
     */
    val pool = RecyclerView.RecycledViewPool()
    /**
     * getNormalItemCount reports this list's size, so callers that change it must notify the
     * adapter afterwards.
     */
    var mStickerResourceList: MutableList<StickerResource> = ArrayList()

    override fun getNormalItemCount(): Int {
        return mStickerResourceList.size
    }

    /**
     * Positions past the end of the list, or any position while the list is empty, take the base
     * adapter's type. Inside the list, only the source string chooses between the two types.
     */
    override fun getItemViewType(position: Int): Int {
        if (mStickerResourceList.isNotEmpty() && position < mStickerResourceList.size) {
            if ("referrer" == mStickerResourceList[position].source) {
                return ITEM_TYPE_REFERRER
            }
        } else {
            return super.getItemViewType(position)
        }
        return ITEM_TYPE_STICKER
    }

    override fun onBindNormalViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        if (viewHolder is RecommendViewHolder && position < mStickerResourceList.size) {
            viewHolder.bind(position, mStickerResourceList[position])
        } else if (viewHolder is ProductItemViewHolder) {
            // The banner entry carries only its source marker, so the holder binds from
            // ProductItemHelper's data, asserted non-null.
            viewHolder.bind(position, ProductItemHelper.data!!)
        }
    }

    override fun onCreateNormalViewHolder(inflater: LayoutInflater?, parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == ITEM_TYPE_REFERRER) {
            // product banner item layout
            val view: View = inflater!!.inflate(2131558514, parent, false)
            return ProductItemViewHolder(view)
        }
        // Every type other than the referrer type gets a RecommendViewHolder; parent must be
        // non-null.
        return RecommendViewHolder.newInstance(pool, fragment, listener, parent!!)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        if (holder is RecommendViewHolder) {
            // Recycled sticker rows are cleared before the holder is reused.
            holder.clear()
        }
    }

    /**
     * The whole list is scanned, so with duplicate keys the last match wins and only that one
     * entry goes. For keys [a, b, a], remove("a") deletes index 2. With no match, nothing changes.
     */
    fun remove(key: String) {
        var removePosition = -1
        mStickerResourceList.forEachIndexed { index, stickerResource ->
            if (key == stickerResource.key) removePosition = index
        }

        if (removePosition > -1) {
            mStickerResourceList.removeAt(removePosition)
            notifyItemRemoved(removePosition)
        }
    }

    companion object {
        private const val ITEM_TYPE_STICKER = 1
        private const val ITEM_TYPE_REFERRER = 2
    }


}
