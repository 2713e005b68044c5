/*
 * Supplies the footer view that the adapter library shows while a list loads more items. It
 * inflates cv_load_more and shows its rv_load_more view only in the Loading state, hiding it for
 * Complete, Fail and End. The complete, end and fail views are null, so the loading view is the
 * only part of the footer that changes.
 */
package com.ixlefen.android.emojidiy.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.loadmore.BaseLoadMoreView;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixlefen.android.emojidiy.R;

public class DefaultLoadMoreView extends BaseLoadMoreView {

    @Override
    public View getRootView(ViewGroup parent) {
        // attachToRoot is false because the adapter attaches the footer itself; parent is passed
        // only so the layout params from the XML apply.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.cv_load_more, parent, false);
    }

    @Override
    public void convert(BaseViewHolder holder, int position, LoadMoreStatus status) {
        // A status not listed here leaves the view's visibility as it was.
        switch (status) {
            case Loading:
                this.getLoadingView(holder).setVisibility(View.VISIBLE);
                break;
            case Complete:
            case Fail:
            case End:
                this.getLoadingView(holder).setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public View getLoadingView(BaseViewHolder holder) {
        // The same view serves every status, and convert only toggles its visibility.
        return holder.getView(R.id.rv_load_more);
    }

    @Override
    public View getLoadComplete(BaseViewHolder holder) {
        // Returns null here, as do the end and fail views below.
        return null;
    }

    @Override
    public View getLoadEndView(BaseViewHolder holder) {
        return null;
    }

    @Override
    public View getLoadFailView(BaseViewHolder holder) {
        return null;
    }

}
