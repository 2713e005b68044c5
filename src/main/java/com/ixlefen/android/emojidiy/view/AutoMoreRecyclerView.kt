/*
 * Endless-list paging for a RecyclerView. The view watches its own scroll callbacks. When the
 * adapter's trailing loading row is among the laid-out children, it marks the adapter as loading
 * and calls the listener with that row's position. The adapter owns both flags, loadMoreEnabled
 * and loading. The view only sets loading, and the host clears it through enableLoadMore or
 * disableLoadMore once its page request ends. Both calls act only when the attached adapter is
 * this class's Adapter, so any other adapter never triggers a page.
 */
package com.ixlefen.android.emojidiy.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixlefen.android.emojidiy.R

/**
 * A RecyclerView that asks for the next page by itself: while load-more is on, its adapter ends
 * with a loading row, and once that row is laid out (scrolled to, or shown because the list is
 * short, but not while the list is empty) the listener is called, once, until the adapter is ready
 * for another page (Adapter.setEnableLoadMore) or load-more is turned off (disableLoadMore).
 */
class AutoMoreRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    interface OnLoadMoreListener {
        fun onLoadMore(recyclerView: AutoMoreRecyclerView, absoluteAdapterPosition: Int)
    }

    private var onLoadMoreListener: OnLoadMoreListener? = null

    init {
        addOnScrollListener(object : OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // RecyclerView also calls onScrolled with dx and dy of 0 when a layout changes the
                // visible range, which is how a short list that never scrolls still reaches its
                // loading row.
                checkLoadMore()
            }
        })
    }

    fun setOnLoadMoreListener(listener: OnLoadMoreListener?) {
        onLoadMoreListener = listener
    }

    /** Shows the loading row and lets it ask for the next page. */
    fun enableLoadMore() {
        (adapter as? Adapter<*>)?.setEnableLoadMore()
    }

    /** No more pages: the loading row goes away. */
    fun disableLoadMore() {
        (adapter as? Adapter<*>)?.setDisableLoadMore()
    }

    private fun checkLoadMore() {
        val adapter = adapter as? Adapter<*> ?: return
        // An empty list has no page to follow yet: the first page is still on its way.
        if (!adapter.loadMoreEnabled || adapter.loading || adapter.getNormalItemCount() == 0) return
        // The loading row is always last: with 20 list rows and load-more on, itemCount is 21 and
        // the row sits at position 20.
        val footerPosition = adapter.itemCount - 1
        for (i in 0 until childCount) {
            if (getChildAdapterPosition(getChildAt(i)) == footerPosition) {
                // Set before calling out, so further scroll callbacks during the same request
                // return early instead of asking for the page again.
                adapter.loading = true
                onLoadMoreListener?.onLoadMore(this, footerPosition)
                return
            }
        }
    }

    /**
     * The list rows (the "normal" items) followed, while load-more is on, by one loading row.
     */
    abstract class Adapter<VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        var loadMoreEnabled = false
            private set

        /** True from the moment the next page was asked for until the adapter is ready again. */
        var loading = false
            internal set

        abstract fun getNormalItemCount(): Int

        abstract fun onCreateNormalViewHolder(inflater: LayoutInflater?, parent: ViewGroup?, viewType: Int): VH

        abstract fun onBindNormalViewHolder(viewHolder: VH, position: Int)

        /** Ready for the next page: the loading row is shown and may ask again. */
        fun setEnableLoadMore() {
            loading = false
            if (!loadMoreEnabled) {
                loadMoreEnabled = true
                // The new loading row goes right after the list rows, so getNormalItemCount must
                // already count every row the host has added; with 20 rows it is inserted at 20.
                notifyItemInserted(getNormalItemCount())
            }
        }

        fun setDisableLoadMore() {
            // Cleared whether or not the row was showing, so a later enable starts with no request
            // pending.
            loading = false
            if (loadMoreEnabled) {
                loadMoreEnabled = false
                notifyItemRemoved(getNormalItemCount())
            }
        }

        override fun getItemCount(): Int = getNormalItemCount() + if (loadMoreEnabled) 1 else 0

        /**
         * Every position at or past the list-row count is the loading row, and its view type -1 is
         * what onCreateViewHolder checks, so normal rows must not use -1 as their own type.
         */
        override fun getItemViewType(position: Int): Int =
            if (position >= getNormalItemCount()) TYPE_LOAD_MORE else TYPE_NORMAL

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            if (viewType == TYPE_LOAD_MORE) {
                return LoadMoreViewHolder(inflater.inflate(R.layout.cv_load_more, parent, false))
            }
            return onCreateNormalViewHolder(inflater, parent, viewType)
        }

        @Suppress("UNCHECKED_CAST")
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder !is LoadMoreViewHolder) {
                // Every other holder came from onCreateNormalViewHolder, so the cast to VH holds;
                // the loading row has nothing to bind.
                onBindNormalViewHolder(holder as VH, position)
            }
        }

        private class LoadMoreViewHolder(itemView: android.view.View) : RecyclerView.ViewHolder(itemView)

        companion object {
            const val TYPE_NORMAL = 0
            const val TYPE_LOAD_MORE = -1
        }
    }
}
