/*
 * Checks when AutoMoreRecyclerView calls its load-more listener. A minimal adapter of fixed-height
 * rows is laid out in a 400 by 800 box, so all rows and the loading row the adapter appends fit on
 * screen. Each step changes the row count or a load-more switch, lays out again, and counts the
 * listener's calls. Two switches take part: enableLoadMore and disableLoadMore on the view, and
 * setEnableLoadMore on the adapter, which the test sets again for each page.
 */
package com.ixlefen.android.emojidiy.view;

import static org.junit.Assert.assertEquals;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlefen.android.emojidiy.MainApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AutoMoreRecyclerViewTest {

    /**
     * Adapter whose normal rows are plain views 100 pixels high; the base class adds the loading
     * row after them.
     */
    static class Rows extends AutoMoreRecyclerView.Adapter<RecyclerView.ViewHolder> {
        int rows;

        @Override
        public int getNormalItemCount() {
            return rows;
        }

        @Override
        public RecyclerView.ViewHolder onCreateNormalViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
            View view = new View(parent.getContext());
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindNormalViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        }
    }

    /**
     * Measure and layout are done by hand because the view is not attached to a window. Each call
     * gives the view a fresh layout pass, after which the recorded calls are checked.
     */
    private static void layout(RecyclerView recyclerView) {
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 400, 800);
    }

    /**
     * A page that leaves the loading row on screen asks for the next page once; it asks again only
     * after the adapter is ready for it, and not at all once load-more is off. An empty list (the
     * first page not yet come) asks for nothing.
     */
    @Test
    public void loadingRowAsksOncePerPage() {
        AutoMoreRecyclerView recyclerView = new AutoMoreRecyclerView(MainApplication.appContext);
        recyclerView.setLayoutManager(new WrapperLinearLayoutManager(MainApplication.appContext));
        Rows adapter = new Rows();
        recyclerView.setAdapter(adapter);
        List<Integer> asked = new ArrayList<>();
        recyclerView.setOnLoadMoreListener((view, position) -> asked.add(position));

        recyclerView.enableLoadMore();
        layout(recyclerView);
        // With no rows there is no loading row to show, so nothing is asked even though load-more
        // is on.
        assertEquals(List.of(), asked);

        adapter.rows = 3;
        adapter.setEnableLoadMore();
        adapter.notifyDataSetChanged();
        layout(recyclerView);
        // Three rows plus the loading row at position 3; that position is what the listener
        // receives.
        assertEquals(4, adapter.getItemCount());
        assertEquals(AutoMoreRecyclerView.Adapter.TYPE_LOAD_MORE, adapter.getItemViewType(3));
        assertEquals(List.of(3), asked);

        // Scrolling while the same page is loaded does not ask again.
        recyclerView.scrollBy(0, 10);
        layout(recyclerView);
        assertEquals(1, asked.size());

        // The adapter is set ready for the next page, so the loading row, now at position 5, asks
        // once more.
        adapter.rows = 5;
        adapter.setEnableLoadMore();
        adapter.notifyDataSetChanged();
        layout(recyclerView);
        assertEquals(List.of(3, 5), asked);

        // With load-more off, the loading row is dropped, leaving five items and no further call.
        recyclerView.disableLoadMore();
        layout(recyclerView);
        assertEquals(5, adapter.getItemCount());
        assertEquals(2, asked.size());
    }
}
