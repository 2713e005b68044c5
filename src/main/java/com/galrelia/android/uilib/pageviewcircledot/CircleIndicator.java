/*
 * A horizontal LinearLayout whose children are plain Views sized as dots. setViewPager hooks a
 * page listener into the pager and a data-set observer into its adapter. When the adapter reports
 * a change, createDots rebuilds one child per page. select then repaints every child with a fresh
 * oval drawable, the current position in the selected colour.
 */
package com.galrelia.android.uilib.pageviewcircledot;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A row of dots under a ViewPager, one a page, the current page's dot filled dark.
 */
public class CircleIndicator extends LinearLayout {
    private static final int DOT_SIZE_DP = 6;
    private static final int DOT_MARGIN_DP = 3;
    private static final int COLOR_SELECTED = 0xFF616161;
    private static final int COLOR_NORMAL = 0xFFD6D6D6;

    private ViewPager viewPager;

    /**
     * Both listeners are fields so the same instances can be unregistered when another pager
     * replaces this one.
     */
    private final ViewPager.SimpleOnPageChangeListener pageListener =
            new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    select(position);
                }
            };

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            createDots();
        }
    };

    public CircleIndicator(Context context) {
        this(context, null);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /**
     * Follows the pager: a dot for each page of its adapter, redrawn when the pages change or
     * another page is selected.
     */
    public void setViewPager(ViewPager pager) {
        // Detaches from the previous pager first, so it stops repainting this view.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageListener);
            if (viewPager.getAdapter() != null) {
                viewPager.getAdapter().unregisterDataSetObserver(dataObserver);
            }
        }
        viewPager = pager;
        // The pager must not be null; a null argument throws here.
        viewPager.addOnPageChangeListener(pageListener);
        // Only the adapter present at this call gets the observer, so the dots track that
        // adapter's changes.
        if (viewPager.getAdapter() != null) {
            viewPager.getAdapter().registerDataSetObserver(dataObserver);
        }
        createDots();
    }

    private void createDots() {
        removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        // With no adapter there are no dots.
        int count = adapter == null ? 0 : adapter.getCount();
        float density = getResources().getDisplayMetrics().density;
        // Example: at density 2.0 each dot is 12 px with 6 px of margin on each side, so dot
        // centres sit 24 px apart.
        int size = Math.round(DOT_SIZE_DP * density);
        int margin = Math.round(DOT_MARGIN_DP * density);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(margin, 0, margin, 0);
            addView(dot, params);
        }
        // Repaints right after rebuilding, since the new children have no background yet.
        select(viewPager.getCurrentItem());
    }

    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            // A position outside 0 to count - 1 leaves every dot in the normal colour.
            circle.setColor(i == position ? COLOR_SELECTED : COLOR_NORMAL);
            getChildAt(i).setBackground(circle);
        }
    }
}
