/*
 * Shows downloaded extension packages as cards with an icon, a name, a size line and a delete
 * control, and passes delete taps to a listener set from outside. onCreate inflates one card
 * layout per holder, and onBind hands the position and package to the holder. The holder loads the
 * icon with Glide and wires the delete button. The single deleteListener is shared by every holder
 * and must be set before the first delete tap reaches a card.
 */
package com.ixlefen.android.emojidiy.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.ixlefen.android.emojidiy.R;
import com.ixlefen.android.emojidiy.data.bean.AExtendPackage;

public class DownloadedComponentCardAdapter extends BaseRecyclerAdapter<AExtendPackage> {

    private DeleteListener deleteListener;

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_downloaded_emoji, parent, false);
        return new DownloadedCardHolder(view);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder holder, int position, AExtendPackage extPackage) {
        if (holder instanceof DownloadedCardHolder) {
            DownloadedCardHolder downloadedCardHolder = (DownloadedCardHolder) holder;
            downloadedCardHolder.bind(position, extPackage);
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {

    }

    public void setDeleteListener(DeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    class DownloadedCardHolder extends BaseViewHolder {
        @BindView(R.id.component_icon)
        ImageView mIcon;

        @BindView(R.id.emoji_name)
        TextView mEmojiName;

        @BindView(R.id.emoji_size)
        TextView mSize;

        @BindView(R.id.btn_delete)
        FrameLayout mDeleteButton;

        private BaseViewHolder selfHolder;
        private AExtendPackage extPackage;

        public DownloadedCardHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(int position, AExtendPackage extPackage) {
            this.extPackage = extPackage;
            // selfHolder is this same holder. The click handler reads its layout position at tap
            // time, so a card that has moved reports its current row rather than the position it
            // was bound with.
            selfHolder = this;

            Glide.with(mIcon.getContext())
                    .load(this.extPackage.getIcon())
                    .fitCenter()
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .dontAnimate()
                    .into(mIcon);

            mEmojiName.setText(this.extPackage.getName());
            mSize.setText("Size: " + this.extPackage.getSize());

            mDeleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The button is made unclickable on the first tap so repeated taps send only
                    // one request. Setting the click listener again in a later bind makes the view
                    // clickable again.
                    mDeleteButton.setClickable(false);
                    DownloadedComponentCardAdapter.this.deleteListener.onDeleteRequested(
                            selfHolder.getLayoutPosition(),
                            extPackage
                    );
                }
            });

        }
    }

    public interface DeleteListener {
        void onDeleteRequested(int position, AExtendPackage extPackage);
    }
}
