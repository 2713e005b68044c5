/*
 * Lists sticker packs, which may include null entries, as EmojiPackViewHolder rows whose inner
 * grids share one RecycledViewPool. It tracks holders as they attach, so notifyAddButton can
 * refresh each tracked row's add button without rebinding.
 */
package com.ixlefen.android.emojidiy.myemojis.pack

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.ixlefen.android.emojidiy.R
import com.ixlefen.android.emojidiy.databinding.ItemEmojiPackBinding
import com.ixlefen.android.emojidiy.home.ItemClickListener
import com.ixlefen.android.emojidiy.pack.data.model.StickerResource

class EmojiPackAdapter(
    val fragment: Fragment,
    val listener: ItemClickListener<StickerResource>) :
    RecyclerView.Adapter<EmojiPackViewHolder>() {

    /**
     * Passed to every holder so the nested recommendation grids reuse each other's item views.
     */
    val pool = RecyclerView.RecycledViewPool()
    val dataList: MutableList<StickerResource?> = mutableListOf()

    override fun getItemCount(): Int {
        return dataList.size
    }


    override fun onBindViewHolder(holder: EmojiPackViewHolder, position: Int) {
        holder.bind(position, dataList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EmojiPackViewHolder {
        val binding = DataBindingUtil.inflate<ItemEmojiPackBinding>(
            LayoutInflater.from(parent.context),
            R.layout.item_emoji_pack, parent, false
        )

        return EmojiPackViewHolder(pool, fragment, listener, binding)
    }

    /**
     * Holders are added on attach and dropped only when recycled, not on detach.
     */
    private val holders: MutableList<EmojiPackViewHolder> = mutableListOf()

    override fun onViewAttachedToWindow(holder: EmojiPackViewHolder) {
        holders.add(holder)
    }

    override fun onViewDetachedFromWindow(holder: EmojiPackViewHolder) {
    }

    override fun onViewRecycled(holder: EmojiPackViewHolder) {
        holders.remove(holder)
    }

    /**
     * Called from the fragment's onResume to re-check the install state shown by each tracked row.
     */
    fun notifyAddButton() {
        holders.forEach { it.notifyAddButton() }
    }
}
