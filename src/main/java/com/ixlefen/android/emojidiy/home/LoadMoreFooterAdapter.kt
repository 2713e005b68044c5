/*
 * Adds the load-state footer for a Paging 3 list. onCreateViewHolder inflates the footer layout,
 * and onBindViewHolder matches the current LoadState. Every branch in onBindViewHolder is empty,
 * so the footer keeps its inflated look for all states. retry is stored as a public property.
 */
package com.ixlefen.android.emojidiy.home

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.recyclerview.widget.RecyclerView

import com.ixlefen.android.emojidiy.databinding.LayoutFooterItemBinding

// paging3 列表底部的加载状态 footer
class LoadMoreFooterAdapter(val retry: () -> Unit) :
    LoadStateAdapter<LoadMoreFooterAdapter.LoadMoreFooterViewHolder>() {

    /**
     * The Error, Loading and NotLoading checks cover all three LoadState kinds, and none of them
     * changes the view.
     */
    override fun onBindViewHolder(holder: LoadMoreFooterViewHolder, loadState: LoadState) {
        if (loadState is LoadState.Error) {
        } else if (loadState is LoadState.Loading) {
        } else if (loadState is LoadState.NotLoading) {
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        loadState: LoadState
    ): LoadMoreFooterViewHolder {
        val binding = //parent 和 onBindViewHolder中的params区别是 onCreateViewHolder中就是初始化布局，也就是自己要显示的东西
            LayoutFooterItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return LoadMoreFooterViewHolder(binding)
    }

    /**
     * Exposes the binding so bind code can reach the footer's views.
     */
    class LoadMoreFooterViewHolder(val binding: LayoutFooterItemBinding) :
        RecyclerView.ViewHolder(binding.root)

}
