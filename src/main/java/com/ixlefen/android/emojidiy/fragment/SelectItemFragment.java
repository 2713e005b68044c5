/*
 * Shows the items of one category as a paged grid. Each page holds up to 32 items in 8 columns,
 * and the pages sit in a ViewPager with a dot indicator. onCreateView reads the category and
 * selection arguments, builds one GridView per page from ConfigManager's item group, and wires the
 * pager. A tap turns the page-local position into an absolute index using the tracked currentPage
 * and reports the item to the listener. The tapped cell is hidden so it stands out as the
 * selection, and the previously hidden cell is shown again. In category 2, a trailing cell reports
 * onClear instead.
 */
package com.ixlefen.android.emojidiy.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.ixlefen.android.emojidiy.R;
import com.ixlefen.android.emojidiy.adapter.DiyGridAdapter;
import com.ixlefen.android.emojidiy.adapter.ViewPagerAdapter;
import com.ixlefen.android.emojidiy.data.ConfigManager;
import com.ixlefen.android.emojidiy.data.DiyItem;
import com.ixlefen.android.emojidiy.data.EmojiStore;
import com.galrelia.android.uilib.pageviewcircledot.CircleIndicator;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * describe: 选择item的fragment
 */

public class SelectItemFragment extends SupportFragment {

    private ViewPager viewPager;

    private ViewPagerAdapter<GridView> vpGridViewAdapter;

    private View rootView;

    private int category;
    private int head;
    private int selectId;
    /**
     * Holds the cell currently hidden as the selection. At most one cell is hidden at a time,
     * because each new selection first restores this one.
     */
    private View selectedView;

    /**
     * Passed to each page adapter. It is set only for categories other than 0, 1 and 2.
     */
    private DiyItem selectedItem;

    private List<GridView> gridViews = new ArrayList<>();

    private Context context;

    private CircleIndicator indicator;

    /**
     * 当前页
     */
    private int currentPage = 0;


    public static SelectItemFragment newInstance() {
        SelectItemFragment fragment = new SelectItemFragment();
        return fragment;
    }

    /**
     * Shows the hidden cell again and forgets it, leaving no cell marked.
     */
    public void clearSelection() {
        if (selectedView != null) {
            selectedView.setVisibility(View.VISIBLE);
            selectedView = null;
        }
    }

    private void buildPages() {
        // Uses 32 cells per page. For example, 70 items need ceil(70 / 32) = 3 pages.
        int pageCount = (int) Math.ceil((ConfigManager.getInstance().itemGroups.get(category).size()) / 32f);
        if (category == 2) {
            // category 2 has an extra cell after its items that clears the selection
            pageCount = (int) Math.ceil((ConfigManager.getInstance().itemGroups.get(category).size() + 1) / 32f);
        }
        for (int i = 0; i < pageCount; i++) {
            GridView gridView = new GridView(context);

            List<DiyItem> list = new ArrayList<>();

            // Page i takes items [i*32, min((i+1)*32, size)). With 64 items, page 2 gets
            // subList(64, 64), which is empty.
            int last = (i + 1) * 8 * 4;
            if (last > ConfigManager.getInstance().itemGroups.get(category).size()) {
                last = ConfigManager.getInstance().itemGroups.get(category).size();
            }
            list.addAll(ConfigManager.getInstance().itemGroups.get(category).subList(i * 8 * 4, last));

            DiyGridAdapter myGridAdapter = new DiyGridAdapter(
                    context, category, selectId, selectedItem, list);
            myGridAdapter.setOnSelectedViewListener(new DiyGridAdapter.OnSelectedViewListener() {

                @Override
                public void onSelectedView(View mView) {
                    // Lets the adapter hand over a cell it marks as selected, so a later tap or
                    // clearSelection restores that cell.
                    selectedView = mView;

                }
            });
            gridView.setAdapter(myGridAdapter);
            gridView.setClickable(true);
            gridView.setFocusable(true);
            gridView.setNumColumns(8);
            gridView.setGravity(Gravity.CENTER);
            gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        // The absolute index is currentPage*32 + position. In category 2, the
                        // index equal to EmojiStore.items.size() is handled as the clear cell.
                        if (category == 2 && currentPage * 8 * 4 + position == EmojiStore.items.size()) {
                            if (listener != null) {
                                listener.onClear();
                            }
                        } else {
                            if (selectedView != null) {
                                selectedView.setVisibility(View.VISIBLE);
                            }
                            selectedView = view;
                            selectedView.setVisibility(View.INVISIBLE);
                            // getItem may return null, and the listener is called only for a
                            // non-null item. Any exception in this handler is caught, and the tap
                            // is then ignored.
                            DiyItem item = ConfigManager.getInstance().getItem(category, position + ((currentPage) * 4 * 8));

                            if (listener != null && item != null) {
                                listener.onSelect(item);
                            }
                        }
                    } catch (Exception e) {

                    }
                }
            });
            gridViews.add(gridView);
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored for buildPages, which creates GridViews and adapters with it.
        context = getLifecycleActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The fragment's arguments must be present and hold tag_id, head and select_id.
        category = getArguments().getInt("tag_id");
        head = getArguments().getInt("head");
        selectId = getArguments().getInt("select_id");
        rootView = inflater.inflate(R.layout.fragment_select_item, container, false);
        viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
        indicator = (CircleIndicator) rootView.findViewById(R.id.indicator);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                currentPage = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        if (category != 0 && category != 1 && category != 2) {
            // head packs a category and an index as category*1000 + index. For example, 3012 gives
            // getItem(3, 12).
            selectedItem = ConfigManager.getInstance().getItem(head / 1000, head % 1000);
        }
        // The page views are built before the pager adapter is created, because the adapter
        // receives the gridViews list.
        buildPages();
        vpGridViewAdapter = new ViewPagerAdapter<>(context, gridViews);
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(vpGridViewAdapter);
        // The indicator is attached only after the adapter is set, so it can read the page count.
        indicator.setViewPager(viewPager);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Receives selections and clear requests. It may be null, and then taps only change which cell
     * is hidden.
     */
    public ItemSelectListener listener;

    public interface ItemSelectListener {
        void onSelect(DiyItem item);

        void onClear();
    }

    public void setListener(ItemSelectListener listener) {
        this.listener = listener;
    }
}
