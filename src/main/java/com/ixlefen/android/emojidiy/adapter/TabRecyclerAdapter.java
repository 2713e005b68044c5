/*
 * Tab strip adapter over Integer tab states, each row a square cell sized to the RecyclerView's
 * height. mType picks the icon set. Type 1 uses shape icons with a badge counting new components
 * from ComponentManager, and any other type uses handle icons without a badge. A value of 1000 or
 * more marks a tab drawn with a border and the alternate icon. The row index picks the icon from
 * PartResources arrays, so those arrays need at least as many entries as there are rows.
 */
package com.ixlefen.android.emojidiy.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlefen.android.emojidiy.R;

import app.components.ComponentManager;
import app.components.PartResources;

public class TabRecyclerAdapter extends BaseRecyclerAdapter<Integer> {
    public static final int TAB_SINGLE = 1;
    /**
     * bind compares mType with the literal 1, so TAB_SINGLE selects the shape icons and every
     * other value, TAB_REDESIGN included, selects the handle icons.
     */
    public static final int TAB_REDESIGN = 2;

    private int mType;

    public void setType(int mType) {
        this.mType = mType;
    }

    @Override
    public void onBindHeader(View headerView) {

    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.shape_tab_view, parent, false);
        int parentHeight = parent.getHeight();
        // Square tabs as tall as the strip, for example 120x120 in a 120px-high strip. A parent
        // not yet laid out yields zero-size tabs.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(parentHeight, parentHeight);
        view.setLayoutParams(params);
        return new TabViewHolder(view);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder viewHolder, int i, Integer data) {
        if (viewHolder instanceof TabViewHolder) {
            ((TabViewHolder) viewHolder).bind(i, data);
        }
    }


    class TabViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        RelativeLayout container;
        TextView countText;
        /**
         * Holds the data index passed from onBind, already adjusted for any header by the base
         * adapter.
         */
        private int position;


        public TabViewHolder(View itemView) {
            super(itemView);

            container = itemView.findViewById(R.id.container);
            icon = itemView.findViewById(R.id.image);
            countText = itemView.findViewById(R.id.new_count_text);
        }

        public void bind(int p, int type) {
            this.position = p;
            if (mType == 1) {
                // a type of 1000 or more draws the tab with a border
                int tabMaxSize = 1000;
                if (type - tabMaxSize >= 0) {
                    icon.setBackgroundResource(R.drawable.shape_border_corner);
                    icon.setImageDrawable(icon.getContext().getResources().getDrawable(PartResources.shapeSelectedIconIds[position]));
                } else {
                    icon.setBackgroundResource(0);
                    // Below 1000, a value of 0 picks shapeIconIds and any other picks
                    // moreShapeIconIds. For example, 1003 takes the bordered branch, 0 takes
                    // shapeIconIds and 5 takes moreShapeIconIds.
                    icon.setImageDrawable(type == 0 ? icon.getContext().getResources().getDrawable(PartResources.shapeIconIds[position]) : icon.getContext().getResources().getDrawable(PartResources.moreShapeIconIds[position]));

                }

                // The return skips the hide below. A zero count falls through and hides the badge,
                // which a recycled holder may still be showing.
                if (ComponentManager.newComponentsByType.get(position).size() != 0) {
                    countText.setVisibility(View.VISIBLE);
                    countText.setText(String.valueOf(ComponentManager.newComponentsByType.get(position).size()));
                    return;
                }
            } else {
                int tabMaxSize = 1000;
                if (type - tabMaxSize >= 0) {
                    icon.setBackgroundResource(R.drawable.shape_border_corner);
                    icon.setImageDrawable(icon.getContext().getResources().getDrawable(PartResources.handleIds[position]));
                } else {
                    icon.setBackgroundResource(0);
                    icon.setImageDrawable(icon.getContext().getResources().getDrawable(PartResources.handleIdsAlt[position]));

                }
            }
            countText.setVisibility(View.GONE);

        }


    }
}
