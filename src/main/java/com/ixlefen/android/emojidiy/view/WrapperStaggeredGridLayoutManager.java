/*
 * Runs the normal staggered grid layout and catches only IndexOutOfBoundsException from it; any
 * other exception still propagates to RecyclerView.
 */
package com.ixlefen.android.emojidiy.view;

import android.util.Log;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A StaggeredGridLayoutManager that survives a layout pass run against a list changed without notifying its
 * adapter: RecyclerView's IndexOutOfBoundsException ("Inconsistency detected") is logged and the
 * pass is skipped instead of crashing the screen; the next notified change lays it out again.
 */
public class WrapperStaggeredGridLayoutManager extends StaggeredGridLayoutManager {

    public WrapperStaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // Swallowed after logging under the class name, so the caller sees a finished pass
            // even though it stopped where it threw.
            Log.w("WrapperStaggeredGridLayoutManager", "layout skipped: " + e.getMessage());
        }
    }
}
