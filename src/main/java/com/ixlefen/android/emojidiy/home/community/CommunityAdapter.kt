/*
 * Feeds paged community items into a RecyclerView, drawing position 0 as a header row and every
 * other position as a normal item. CommunityPagingSource prepends an empty item to fill that
 * header slot when its view model's shuffle flag is set. The adapter creates header or item
 * holders by view type, binds them by position and clears item holders when they are recycled. It
 * can also assemble a randomised list of loaded items that starts with a chosen one.
 */
package com.ixlefen.android.emojidiy.home.community

import android.os.SystemClock
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.ixlefen.android.emojidiy.R
import com.ixlefen.android.emojidiy.databinding.ItemCommunityBinding
import com.ixlefen.android.emojidiy.databinding.ItemCommunityHeaderBinding
import java.util.Collections
import java.util.Random

class CommunityAdapter(
    val fragment: Fragment,
    val listener: CommunityItemClickListener
) :
    PagingDataAdapter<CommunityData, RecyclerView.ViewHolder>(COMPARATOR) {
    companion object {
        const val TYPE_HEADER = 1
        const val TYPE_NORMAL = 2
        /**
         * Both callbacks return false, so DiffUtil never matches an old item to a new one and
         * treats every item as changed when lists are diffed.
         */
        private val COMPARATOR =
            object : DiffUtil.ItemCallback<CommunityData>() {
                override fun areItemsTheSame(oldItem: CommunityData, newItem: CommunityData): Boolean {
                    return false
                }

                override fun areContentsTheSame(oldItem: CommunityData, newItem: CommunityData): Boolean {
                    return false
                }
            }
    }

    // The item at position first, then up to 40 items in total picked at random (header excluded)
    fun getData(position: Int): ArrayList<CommunityData> {
        val list = ArrayList<CommunityData>()
        try {
            val item = getItem(position)!!
            list.add(item)

            // Candidate positions run from 1 until itemCount because position 0 is the header. The
            // shuffle is seeded from uptime, so the order differs between calls.
            val index = ArrayList<Int>()
            for (i in 0 until itemCount) {
                if (i == 0) {
                    continue
                }
                index.add(i)
            }
            Collections.shuffle(index, Random(SystemClock.uptimeMillis()))
            // Example: with itemCount 5 and position 2, the candidates are 1, 3 and 4 in random
            // order plus a skipped 2, so four items are returned with item 2 first.
            for (i in index) {
                if (i == position) {
                    continue
                }
                if (list.size >= 40) {
                    break
                }
                list.add(getItem(i)!!)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return list
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            TYPE_HEADER
        } else {
            TYPE_NORMAL
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val headerH = holder as? CommunityHeaderViewHolder
        val normalPH = holder as? CommunityViewHolder
        // The safe casts mean a holder of the other type is left unbound instead of throwing.
        if (position == 0) {
            headerH?.bind(position)
        } else {
            normalPH?.bind(position, getItem(position))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_HEADER) {
            val headerBH = DataBindingUtil.inflate<ViewDataBinding>(
                LayoutInflater.from(parent.context),
                R.layout.item_community_header,
                parent, false
            ) as ItemCommunityHeaderBinding
            // When the fragment is a CommunityFragment, the header binding is also stored on it,
            // giving the fragment a reference to the header views.
            val communityFragment = fragment as? CommunityFragment
            communityFragment?.itemBinding = headerBH
            CommunityHeaderViewHolder(this, fragment, listener, headerBH)
        } else {
            val normalBP = DataBindingUtil.inflate<ViewDataBinding>(
                LayoutInflater.from(parent.context),
                R.layout.item_community,
                parent, false
            ) as ItemCommunityBinding
            CommunityViewHolder(fragment, listener, normalBP)
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        val normalPH = holder as? CommunityViewHolder
        // Item holders are cleared before the base class recycles them; header holders go straight
        // to the base call.
        normalPH?.clear()
        super.onViewRecycled(holder)
    }
}
