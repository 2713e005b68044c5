/*
 * Backs a RecyclerView with one header row followed by one row per string in dataList, choosing
 * the view holder type by position. The header holder gets this same dataList instance along with
 * both listeners, so it reads the current item count each time it is bound. Item holders get only
 * the click listener and their string.
 */
package com.ixlefen.android.emojidiy.diy

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ixlefen.android.emojidiy.R

class CompletedAdapter(
    val refresh: SwipeRefreshLayout.OnRefreshListener,
    listener: DiyClickListener<String>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val listener = listener

    /**
     * The adapter never writes to this list itself; the header holder keeps a reference to this
     * same instance.
     */
    val dataList: MutableList<String> = ArrayList()

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) TYPE_HEADER else TYPE_NORMAL
    }

    override fun getItemCount(): Int {
        // One extra slot for the header, so an empty list still shows one row.
        return dataList.size + 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (position) {
            0 -> {
                val st = holder as? CompletedHeaderViewHolder
                st?.bind(position)
            }
            else -> {
                val vt = holder as? CompletedViewHolder
                // Shifts by one to skip the header, so position 3 binds dataList[2]. The raw
                // position is passed on so the holder can choose its margins.
                vt?.bind(position, dataList[position - 1])
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_HEADER) {
            CompletedHeaderViewHolder(
                refresh, dataList, listener,
                DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context),
                    R.layout.item_completed_header, parent, false
                )
            )
        } else {
            CompletedViewHolder(
                listener,
                DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context),
                    R.layout.item_completed, parent, false
                )
            )
        }
    }

    companion object {

        // 用于ViewHolder的类型
        const val TYPE_HEADER = 0x0001
        const val TYPE_NORMAL = 0x0002
    }

}
