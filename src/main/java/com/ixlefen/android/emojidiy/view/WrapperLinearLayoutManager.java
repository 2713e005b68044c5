/*
 * Runs the normal linear layout and catches only IndexOutOfBoundsException from it; any other
 * exception still propagates to RecyclerView.
 */
package com.ixlefen.android.emojidiy.view;

import android.content.Context;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A LinearLayoutManager that survives a layout pass run against a list changed without notifying its
 * adapter: RecyclerView's IndexOutOfBoundsException ("Inconsistency detected") is logged and the
 * pass is skipped instead of crashing the screen; the next notified change lays it out again.
 */
public class WrapperLinearLayoutManager extends LinearLayoutManager {

    public WrapperLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // Swallowed after logging under the class name, so the caller sees a finished pass
            // even though it stopped where it threw.
            Log.w("WrapperLinearLayoutManager", "layout skipped: " + e.getMessage());
        }
    }
}
