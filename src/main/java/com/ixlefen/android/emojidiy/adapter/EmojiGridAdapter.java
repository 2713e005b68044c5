/*
 * GridView adapter for part icons, with two layouts chosen by the constructor. Layout 1 splits the
 * parent into 8x4 cells, borders the selected item and can overlay the current emoji. In display
 * mode 2 it shows the DIY shape paths plus one trailing custom tile. Layout 2 splits the parent
 * into 4x2 cells and shows only the list's icons. Glide loads every image; kind 6 items skip the
 * disk cache and show the part_icon_lottie marker.
 */
package com.ixlefen.android.emojidiy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ixlefen.android.emojidiy.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.components.DiyShapes;
import app.components.PartItem;

import java.util.List;

/**
 * 表情网格Adapter
 *
 */

public class EmojiGridAdapter extends BaseAdapter {
    /**
     * 0 means no selection, as checked in getView.
     */
    private int selectedId;

    /**
     * Makes OnItemShownListener fire at most once per adapter instance, even though the selected
     * cell rebinds whenever it is recycled.
     */
    private boolean selectionNotified = false;

    public void setOnItemShownListener(OnItemShownListener listener) {
        this.shownListener = listener;
    }

    private OnItemShownListener shownListener;

    public interface OnItemShownListener {
        void onItemShown(View view);
    }

    private Context context;

    private PartItem emoji;
    private List<PartItem> emojis;

    private int layoutType;
    private int displayMode;

    public EmojiGridAdapter(Context context, int displayMode, int selectedId, PartItem emoji,
                            List<PartItem> emojis) {
        this.displayMode = displayMode;
        this.emoji = emoji;
        this.context = context;
        this.selectedId = selectedId;
        this.emojis = emojis;
        this.layoutType = 1;
    }

    /**
     * Leaves displayMode and selectedId at 0 and emoji null.
     */
    public EmojiGridAdapter(Context context, List<PartItem> emojis) {

        this.context = context;
        this.emojis = emojis;
        this.layoutType = 2;
    }

    @Override
    public int getCount() {
        if (layoutType == 1 && displayMode == 2) {
            // The extra cell is the trailing custom tile. For example, 5 shape paths give 6 cells,
            // and position 5 loads ic_custom.
            return DiyShapes.diyShapePaths.size()+1;
        } else {
            return emojis.size();
        }
    }

    @Override
    public Object getItem(int position) {
        return emojis.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        // The ImageView is stored as the view's tag, so recycled views skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_emoji, parent, false);
            imageView = (ImageView) convertView.findViewById(R.id.image);
            convertView.setTag(imageView);
        } else {
            imageView = (ImageView) convertView.getTag();
        }
        AbsListView.LayoutParams layoutParams =
                (AbsListView.LayoutParams) convertView.getLayoutParams();
        switch (layoutType) {
            case 1:
                // Cell size comes from the parent's current size. For example, an 800x400 parent
                // gives 100x100 cells, and an unlaid-out parent gives 0.
                layoutParams.height = parent.getHeight() / 4;
                layoutParams.width = parent.getWidth() / 8;
                if (emoji != null) {
                    ImageView emojiImage =  convertView.findViewById(R.id.emojiImage);
                    emojiImage.setVisibility(View.VISIBLE);
                    if(emoji.getKind() == 6)  {
                        Glide.with(emojiImage.getContext()).load(emoji.getIconUrl()).fitCenter().dontAnimate().diskCacheStrategy(DiskCacheStrategy.NONE).into(emojiImage);
                        convertView.findViewById(R.id.part_icon_lottie).setVisibility(View.VISIBLE);
                    } else {
                        Glide.with(emojiImage.getContext()).load(emoji.getIconUrl()).fitCenter().dontAnimate().into(emojiImage);
                        convertView.findViewById(R.id.part_icon_lottie).setVisibility(View.GONE);
                    }
                }


                // The size check is needed because in shape mode the cell count can exceed the
                // emojis list.
                if (selectedId != 0 && position < emojis.size()
                        && selectedId == emojis.get(position).getIndex()) {
                    convertView.setBackgroundResource(R.drawable.shape_border);
                    if (!selectionNotified)   {
                        // setOnItemShownListener must be called before a selected cell binds,
                        // because shownListener is used without a null check.
                        shownListener.onItemShown(convertView);
                        selectionNotified = true;
                    }

                } else {
                    // Clears a border a recycled view may still carry.
                    convertView.setBackgroundResource(0);
                }
                break;
            case 2:
                layoutParams.height = parent.getHeight() / 2;
                layoutParams.width = parent.getWidth() / 4;
                break;
        }
        convertView.setLayoutParams(layoutParams);

        if (layoutType == 1 && displayMode == 2) {
            (position != DiyShapes.diyShapePaths.size() ? Glide.with(imageView.getContext()).load(DiyShapes.diyShapePaths.get(position)) : Glide.with(imageView.getContext()).load(R.drawable.ic_custom)).fitCenter().dontAnimate().into(imageView);
        } else {
            // Outside shape mode, this sets the lottie marker from the row's own item and
            // overrides the visibility set earlier from the overlay emoji.
            if (emojis.get(position).getKind() == 6) {

                Glide.with(imageView.getContext()).load(emojis.get(position).getIconUrl()).fitCenter().dontAnimate().diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);
                convertView.findViewById(R.id.part_icon_lottie).setVisibility(View.VISIBLE);
            } else {
                Glide.with(imageView.getContext()).load(emojis.get(position).getIconUrl()).fitCenter().dontAnimate().into(imageView);
                convertView.findViewById(R.id.part_icon_lottie).setVisibility(View.GONE);
            }
        }

        return convertView;
    }
}
