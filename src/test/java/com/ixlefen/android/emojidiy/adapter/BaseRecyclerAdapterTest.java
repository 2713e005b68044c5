package com.ixlefen.android.emojidiy.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.ixlefen.android.emojidiy.MainApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseRecyclerAdapterTest {

    static class TextAdapter extends BaseRecyclerAdapter<String> {
        @Override
        public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
            TextView view = new TextView(parent.getContext());
            view.setLayoutParams(new RecyclerView.LayoutParams(100, 100));
            return new BaseViewHolder(view);
        }

        @Override
        public void onBind(RecyclerView.ViewHolder viewHolder, int position, String data) {
            ((TextView) viewHolder.itemView).setText(data);
        }
    }

    private static RecyclerView laidOut(RecyclerView.LayoutManager layoutManager, RecyclerView.Adapter<?> adapter) {
        RecyclerView recyclerView = new RecyclerView(MainApplication.appContext);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 400, 800);
        return recyclerView;
    }

    private static TextAdapter adapter(boolean header) {
        TextAdapter adapter = new TextAdapter();
        adapter.setDatas(new ArrayList<>(Arrays.asList("a", "b", "c")));
        if (header) {
            adapter.setHeaderView(new View(MainApplication.appContext));
        }
        return adapter;
    }

    /**
     * Behind a header the rows shift by one: the header takes the full grid width, and a tapped row
     * reports its data index and item.
     */
    @Test
    public void headerRowShiftsDataAndClicksReportDataIndex() {
        TextAdapter adapter = adapter(true);
        List<Object[]> clicks = new ArrayList<>();
        adapter.setOnRecyclerViewListener((position, data, view) -> clicks.add(new Object[]{position, data}));
        GridLayoutManager grid = new GridLayoutManager(MainApplication.appContext, 3);
        RecyclerView recyclerView = laidOut(grid, adapter);

        assertEquals(4, adapter.getItemCount());
        assertEquals(BaseRecyclerAdapter.TYPE_HEADER, adapter.getItemViewType(0));
        assertEquals(BaseRecyclerAdapter.TYPE_NORMAL, adapter.getItemViewType(1));
        assertEquals(3, grid.getSpanSizeLookup().getSpanSize(0));
        assertEquals(1, grid.getSpanSizeLookup().getSpanSize(1));

        recyclerView.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(1, clicks.size());
        assertEquals(1, clicks.get(0)[0]);
        assertEquals("b", clicks.get(0)[1]);
    }

    /**
     * Deleting a data item behind a header notifies the adapter row one below its data index.
     */
    @Test
    public void deleteBehindHeaderNotifiesShiftedRow() {
        TextAdapter adapter = adapter(true);
        int[] removed = {-1, -1};
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                removed[0] = positionStart;
                removed[1] = itemCount;
            }
        });
        adapter.deleteOneItem(1);
        assertEquals(1 + 1, removed[0]);
        assertEquals(1, removed[1]);
        assertEquals(3, adapter.getItemCount());
    }

    /**
     * In a staggered grid only a header spans all columns; without one the first item is an
     * ordinary cell.
     */
    @Test
    public void staggeredFullSpanOnlyForHeader() {
        StaggeredGridLayoutManager.LayoutParams first = (StaggeredGridLayoutManager.LayoutParams) laidOut(
                new StaggeredGridLayoutManager(2, RecyclerView.VERTICAL), adapter(false))
                .findViewHolderForAdapterPosition(0).itemView.getLayoutParams();
        assertFalse(first.isFullSpan());

        RecyclerView withHeader = laidOut(new StaggeredGridLayoutManager(2, RecyclerView.VERTICAL), adapter(true));
        RecyclerView.ViewHolder header = withHeader.findViewHolderForAdapterPosition(0);
        assertTrue(((StaggeredGridLayoutManager.LayoutParams) header.itemView.getLayoutParams()).isFullSpan());
    }
}
