/*
 * Binds the header row: the make-more, my-emojis and retry taps are wired once at creation, and
 * each bind shows or hides the page-state text and the retry button based on the size of the
 * shared list.
 */
package com.ixlefen.android.emojidiy.diy

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ixlefen.android.emojidiy.databinding.ItemCompletedHeaderBinding

class CompletedHeaderViewHolder(
    val refresh: SwipeRefreshLayout.OnRefreshListener,
    val dataList: List<String>,
    listener: DiyClickListener<String>,
    val binding: ItemCompletedHeaderBinding
) : RecyclerView.ViewHolder(binding.root) {

    val listener = listener
    fun bind(position: Int) {
        // 数据超过5条时隐藏页面状态和重试按钮
        if (dataList.size > 5) {
            binding.tvPageState.visibility = View.GONE
            binding.tvPageRetry.visibility = View.GONE
        } else {
            binding.tvPageState.visibility = View.VISIBLE
            binding.tvPageRetry.visibility = View.VISIBLE
        }
    }
    init {
        binding.tvMakeMore.setOnClickListener {
            listener.onMakeMoreClick()
        }
        binding.tvMyEmojis.setOnClickListener {
            listener.onMyEmojisClick()
        }
        binding.tvPageRetry.setOnClickListener {
            refresh.onRefresh()
        }
    }
}
