/*
 * Shows the stitch parts of one category as a paged grid. Each page holds up to 8 parts in 4
 * columns, which makes two rows, and the pages sit in a ViewPager with a dot indicator.
 * onCreateView reads the category, fills PartCache's face lists on first use, and rebuilds the
 * page views from scratch. A tap turns the page-local position into an absolute index using
 * currentPage and passes that PartItem to the listener.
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
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.ixlefen.android.emojidiy.R;
import com.ixlefen.android.emojidiy.adapter.EmojiGridAdapter;
import com.ixlefen.android.emojidiy.adapter.ViewPagerAdapter;
import com.galrelia.android.uilib.pageviewcircledot.CircleIndicator;

import java.util.ArrayList;
import java.util.List;

import app.components.PartCache;
import app.components.PartItem;

/**
 * describe: 选择底子的Fragment
 */

public class SelectStitchFragment extends Fragment {

    private ViewPager viewPager;

    private ViewPagerAdapter<GridView> vpGridViewAdapter;

    private View rootView;

    private int category;

    /**
     * Cleared before each rebuild in onCreateView, so a recreated view does not add pages on top
     * of the old ones.
     */
    private List<GridView> gridViews = new ArrayList<>();

    private Context context;

    private CircleIndicator indicator;

    /**
     * 当前页
     */
    private int currentPage = 0;

    public static SelectStitchFragment newInstance() {
        SelectStitchFragment fragment = new SelectStitchFragment();
        return fragment;
    }

    private void buildPages() {
        // A category with no matching face list produces no pages, and the pager is left empty.
        if (category >= PartCache.getInstance().faceLists.size()) {
            return;
        }
        // Uses 8 parts per page. For example, 20 parts give ceil(20 / 8) = 3 pages, covering
        // [0,8), [8,16) and [16,20).
        int pageCount = (int) Math.ceil((PartCache.getInstance().faceLists.get(category).size()) / 8f);
        for (int i = 0; i < pageCount; i++) {
            GridView gridView = new GridView(context);

            List<PartItem> list = new ArrayList<>();

            int last = (i + 1) * 8;
            if (last > PartCache.getInstance().faceLists.get(category).size()) {
                last = PartCache.getInstance().faceLists.get(category).size();
            }
            list.addAll(PartCache.getInstance().faceLists.get(category).subList(i * 8, last));

            EmojiGridAdapter myGridAdapter = new EmojiGridAdapter(
                    context, list);
            gridView.setAdapter(myGridAdapter);
            gridView.setClickable(true);
            gridView.setFocusable(true);
            gridView.setNumColumns(4);
            gridView.setGravity(Gravity.CENTER);
            gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The category bound is checked again at tap time, because faceLists is read
                    // from the shared PartCache when the tap happens.
                    if (listener != null && category < PartCache.getInstance().faceLists.size()) {
                        // The absolute index is the page offset plus the position. For example,
                        // position 3 on page 2 selects part 19.
                        listener.onSelect(PartCache.getInstance().faceLists.get(category).get(position + ((currentPage) * 8)));
                    }
                }
            });
            gridViews.add(gridView);
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored for buildPages, which creates the grids and adapters with it.
        context = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The fragment's arguments must be present and hold tag_id.
        category = getArguments().getInt("tag_id");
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
        // Stitches are loaded on first use, before buildPages reads faceLists.
        if (PartCache.getInstance().faceLists.size() == 0) {
            PartCache.getInstance().rebuildFaceLists();
        }
        gridViews.clear();
        buildPages();
        // The page list is built before the adapter and pager are wired, and the indicator is
        // attached last so it can read the page count.
        vpGridViewAdapter = new ViewPagerAdapter<>(context, gridViews);
        vpGridViewAdapter.setLists(gridViews);
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(vpGridViewAdapter);
        indicator.setViewPager(viewPager);
        return rootView;
    }

    /**
     * Receives the tapped part. When it is null, taps do nothing.
     */
    public StitchSelectListener listener;

    public interface StitchSelectListener {
        void onSelect(PartItem item);
    }

    public void setListener(StitchSelectListener listener) {
        this.listener = listener;
    }
}
