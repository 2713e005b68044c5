/*
 * Scroll listener for a RecyclerView with a LinearLayoutManager; after every scroll it calls onEnd
 * when the last adapter item is on screen and onMore otherwise.
 */
package com.ixlefen.android.emojidiy.listener;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class OnVerticalScrollListener extends RecyclerView.OnScrollListener {
    int firstVisibleItem;
    private LinearLayoutManager mLinearLayoutManager;
    private int previousTotal = 0;
    int totalItemCount;
    int visibleItemCount;

    public abstract void onEnd();

    public abstract void onMore();

    public OnVerticalScrollListener(LinearLayoutManager linearLayoutManager) {
        this.mLinearLayoutManager = linearLayoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        this.visibleItemCount = recyclerView.getChildCount();
        RecyclerView.LayoutManager layoutManager = this.mLinearLayoutManager;
        // With a null manager, totalItemCount and firstVisibleItem keep their previous values,
        // which are zero before any scroll.
        if (layoutManager != null) {
            this.totalItemCount = layoutManager.getItemCount();
            this.firstVisibleItem = this.mLinearLayoutManager.findFirstVisibleItemPosition();
        }
        int totalCount = this.totalItemCount;
        if (totalCount < this.previousTotal) {
            this.previousTotal = 0;
        }
        // Same as first + visible >= total. Example: 20 items, 5 children, first visible 15 gives
        // 20 - 5 = 15 <= 15, so onEnd; with first visible 14 it calls onMore.
        if (totalCount - this.visibleItemCount <= this.firstVisibleItem) {
            onEnd();
        } else {
            onMore();
        }
    }
}
