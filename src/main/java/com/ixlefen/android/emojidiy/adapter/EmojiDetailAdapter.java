/*
 * Shows a grid of image sources, each loaded by Glide and center-cropped into a square cell a
 * quarter of the list's width. onCreate sizes the cell, and onBind hands the string to the holder.
 */
package com.ixlefen.android.emojidiy.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.ixlefen.android.emojidiy.R;

public class EmojiDetailAdapter extends BaseRecyclerAdapter<String> {

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_emoji_detail, parent, false);
        // Width is read when each holder is created: a 1080-pixel parent gives 270 by 270 cells,
        // and a parent not yet laid out gives 0 by 0. Holders keep that size when they are reused.
        int width = parent.getWidth();
        view.setLayoutParams(new FrameLayout.LayoutParams(width / 4, width / 4));

        return new EmojiDetailHolder(view);

    }

    @Override
    public void onBind(RecyclerView.ViewHolder holder, int position, String s) {
        if (holder instanceof EmojiDetailHolder) {
            EmojiDetailHolder emojiDetailHolder = (EmojiDetailHolder) holder;
            emojiDetailHolder.bind(position, s);
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
    }

    class EmojiDetailHolder extends BaseViewHolder {


        @BindView(R.id.emoji_icon)
        ImageView mIcon;

        public EmojiDetailHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(int postion, String s) {
            Glide.with(mIcon.getContext())
                    .load(s).centerCrop()
                    .dontAnimate()
                    .into(mIcon);
        }
    }
}
