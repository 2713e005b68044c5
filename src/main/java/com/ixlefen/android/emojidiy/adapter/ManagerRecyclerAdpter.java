/*
 * Shows image sources in square cells a third of the list's width, loaded by Glide with fit-center
 * scaling inside 10-pixel margins. onCreate fixes the cell size once per holder, and bind sets the
 * margins and starts the load.
 */
package com.ixlefen.android.emojidiy.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.ixlefen.android.emojidiy.R;

public class ManagerRecyclerAdpter extends BaseRecyclerAdapter<String> {

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_one_image, parent, false);
        // For a 900-pixel-wide parent each cell is 300 by 300; a parent of width 0 gives cells of
        // size 0.
        int width = parent.getWidth();
        view.setLayoutParams(new RelativeLayout.LayoutParams(width / 3, width / 3));

        return new ManagerHolder(view);

    }

    @Override
    public void onBind(RecyclerView.ViewHolder holder, int position, String s) {
        if (holder instanceof ManagerHolder){
            ManagerHolder manager = (ManagerHolder) holder;
            manager.bind(position , s);
        }

    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {

    }

    class ManagerHolder extends BaseViewHolder {
        @BindView(R.id.image)
        ImageView mImageView;

        private int position;

        public ManagerHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(int position, String s) {
            this.position = position;
            // This cast needs the image view's parent in item_one_image to be a RelativeLayout, or
            // it throws ClassCastException. The margins are in pixels, not dp, so the gap looks
            // smaller on denser screens.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mImageView.getLayoutParams();
            layoutParams.setMargins(10,10,10,10);
            mImageView.setLayoutParams(layoutParams);

            Glide.with(mImageView.getContext())
                    .load(s)
                    .fitCenter()
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .dontAnimate()
                    .into(mImageView);

        }
    }
}
