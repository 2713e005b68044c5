/*
 * Shows store packages as cards whose one visible control reflects the download state: a delete
 * button once installed, a progress bar while downloading, or a download button otherwise. bind
 * chooses the state from the package's downloaded and downloading flags. Starting or resuming a
 * download goes through DownloadManager and observeDownload, which registers a listener for task
 * updates on the bound package's URL. On completion the zip is installed through ComponentManager
 * and the card switches to delete. A delete tap removes the package, resets both flags and binds
 * again.
 */
package com.ixlefen.android.emojidiy.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.ixlefen.android.emojidiy.MainApplication;
import com.ixlefen.android.emojidiy.R;
import com.ixlefen.android.emojidiy.data.bean.AExtendPackage;
import app.components.ComponentManager;
import app.util.DownloadManager;
import app.util.DownloadManager.Listener;
import app.util.SystemUtils;

import com.liulishuo.filedownloader.model.FileDownloadStatus;

import java.io.IOException;

import org.json.JSONException;

public class EmojiComponentCardAdapter extends BaseRecyclerAdapter<AExtendPackage> {

    /**
     * Shared by every card and called on each download or delete tap, so it must be set before the
     * list can be tapped.
     */
    private DownloadActionListener actionListener;

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_emoji_store_card, parent, false);
        return new EmojiComponentCardHolder(view);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder holder, int position, AExtendPackage extPackage) {
        if (holder instanceof EmojiComponentCardHolder) {
            ((EmojiComponentCardHolder) holder).bind(position, extPackage);
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {

    }

    public void setActionListener(DownloadActionListener actionListener) {
        this.actionListener = actionListener;
    }

    class EmojiComponentCardHolder extends BaseViewHolder {

        @BindView(R.id.emoji_name)
        TextView mEmojiName;

        @BindView(R.id.emoji_size)
        TextView mSize;

        @BindView(R.id.emoji_banner)
        ImageView mBaner;

        @BindView(R.id.progress_bar_num)
        TextView mProgressBarNum;

        @BindView(R.id.btn_download)
        Button mDownload;

        @BindView(R.id.icon_downloaded)
        Button mIconDownloaded;

        @BindView(R.id.relative_progress)
        RelativeLayout mRelativeBar;

        @BindView(R.id.progress_bar)
        ProgressBar mProgressBar;

        @BindView(R.id.btn_delete)
        Button mBtnDelete;

        private AExtendPackage extPackage;

        /**
         * The one listener this holder has registered with the DownloadManager singleton. It is
         * kept so the next observeDownload can remove it before adding another.
         */
        Listener downloadListener;

        public EmojiComponentCardHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Switches the card to its progress view and replaces this holder's listener, so each
         * holder has at most one registered at a time. A holder rebound to another package keeps
         * its listener, which then filters on the new package's URL.
         */
        private void observeDownload() {
            showOnly(mRelativeBar);

            if (downloadListener != null) {
                DownloadManager.getInstance().removeListener(downloadListener);
            }

            downloadListener = new Listener() {
                @Override
                public void onTask(com.liulishuo.filedownloader.BaseDownloadTask baseDownloadTask) {
                    // extPackage is read from the holder field at each update, not captured at
                    // registration. Updates for any other URL are ignored, including those for the
                    // package this holder showed before it was rebound.
                    if (extPackage == null || !extPackage.getUrl().equals(baseDownloadTask.getUrl()))
                        return;
                    // Only the completed status is treated as completion; an error gives the
                    // download button back, and every other status is shown as progress.
                    if (baseDownloadTask.getStatus() == FileDownloadStatus.completed) {
                        //download task completed
                        try {
                            // Installs from the zip at the task's target path. If this throws an
                            // I/O or JSON error, the card stays on its progress view.
                            ComponentManager.installPackage(
                                    MainApplication.appContext,
                                    baseDownloadTask.getTargetFilePath(),
                                    extPackage
                            );
                            if (mBtnDelete != null) {
                                showOnly(mBtnDelete);
                                mBtnDelete.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        //handle delete event
                                        actionListener.onDeleteRequested(extPackage);
                                        ComponentManager.removePackage(MainApplication.appContext, extPackage);
                                        extPackage.isDownloading = false;
                                        extPackage.setIsDownload(false);
                                        bind(getAdapterPosition(), extPackage);
                                    }
                                });
                            }
                        } catch (IOException | JSONException e) {

                        }
                    } else if (baseDownloadTask.getStatus() == FileDownloadStatus.error) {
                        // Clearing the downloading flag before rebinding makes bind show the
                        // download button, unless the package is already marked downloaded.
                        extPackage.isDownloading = false;
                        bind(getAdapterPosition(), extPackage);
                    } else {
                        updateProgress(
                                baseDownloadTask.getLargeFileSoFarBytes(),
                                baseDownloadTask.getLargeFileTotalBytes()
                        );
                    }
                }
            };
            DownloadManager.getInstance().addListener(downloadListener);
        }

        private void updateProgress(long soFarBytes, long totalBytes) {
            // Gives a percentage from 0 to 100. A zero total is replaced by Long.MAX_VALUE, so the
            // result is about 0 rather than infinity or NaN. Example: 512 of 2048 bytes gives 0.25
            // * 100 = 25.0, shown as 25.00% and passed as setProgress(25).
            float progressFloat = (float) soFarBytes / (totalBytes == 0 ? Long.MAX_VALUE : totalBytes) * 100;
            mProgressBarNum.setText(String.format("%.2f", progressFloat) + "%");
            mProgressBar.setProgress((int) progressFloat);
        }

        /**
         * Hides all four state views and then shows the given one. When the argument is one of
         * those four, the card never shows two controls at once.
         */
        private void showOnly(View visibleButton) {
            mIconDownloaded.setVisibility(View.GONE);
            mBtnDelete.setVisibility(View.GONE);
            mRelativeBar.setVisibility(View.GONE);
            mDownload.setVisibility(View.GONE);
            visibleButton.setVisibility(View.VISIBLE);
        }

        /**
         * Resets the banner, name and size, then picks the state view. The delete handler below
         * captures position, so it rebinds with the position from this call.
         */
        public void bind(int position, AExtendPackage extPackage) {
            this.extPackage = extPackage;
            Glide.with(mBaner.getContext())
                    .load(this.extPackage.getBanner())
                    .fitCenter()
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .dontAnimate()
                    .placeholder(R.drawable.card_placeholder)
                    .into(mBaner);

            mEmojiName.setText(this.extPackage.getName());
            mSize.setText("Size: " + this.extPackage.getSize());

            if (this.extPackage.getIsDownloaded()) {
                showOnly(mBtnDelete);
                mBtnDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //handle delete event
                        actionListener.onDeleteRequested(extPackage);
                        ComponentManager.removePackage(MainApplication.appContext, extPackage);
                        // After deleting, the package is marked not downloaded and the card is
                        // bound again, so it shows the download button with its handler.
                        extPackage.isDownloading = false;
                        extPackage.setIsDownload(false);
                        bind(position, extPackage);
                    }
                });
            } else {
                // A package flagged as downloading but not yet downloaded, such as a card rebound
                // after its download started, requests the download only if it is absent and
                // attaches the progress listener again.
                if (this.extPackage.isDownloading) {
                    String targetPath = SystemUtils.getFilePath(MainApplication.appContext, this.extPackage.getId()+".zip");
                    DownloadManager.getInstance().downloadIfAbsent(this.extPackage.getUrl(), targetPath);
                    observeDownload();
                } else {
                    showOnly(mDownload);
                    mDownload.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //handle download event
                            extPackage.isDownloading = true;
                            String targetPath = SystemUtils.getFilePath(MainApplication.appContext,extPackage.getId()+".zip");
                            DownloadManager.getInstance().startDownload(extPackage.getUrl(), targetPath);
                            observeDownload();
                            actionListener.onDownloadRequested(extPackage);
                        }
                    });

                }

            }
        }
    }
    /**
     * onDeleteRequested fires before the package is removed through ComponentManager.
     */
    public interface DownloadActionListener {
        void onDownloadRequested(AExtendPackage extPackage);
        void onDeleteRequested(AExtendPackage extPackage);
    }
}
