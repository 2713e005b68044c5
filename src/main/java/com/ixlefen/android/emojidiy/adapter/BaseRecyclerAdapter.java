/*
 * Generic RecyclerView adapter that puts an optional header row on top of a data list. While a
 * header view is set, adapter row 0 is the header and data index equals row minus one.
 * getItemCount, getItemViewType, getRealPosition and deleteOneItem all apply this offset.
 * Subclasses supply onCreate and onBind for data rows. onBindViewHolder sends header rows to
 * onBindHeader and attaches the click listener to data rows. In grid layouts header and footer
 * rows span the full width.
 */
package com.ixlefen.android.emojidiy.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * RV适配类
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_HEADER = 1;
    public static final int TYPE_FOOTER = 2;
    /**
     * setDatas replaces this with the caller's own list object, so changes the caller makes later
     * are not notified to the view.
     */
    private List<T> mDatas = new ArrayList<>();//存放数据
    public OnItemClickListener mListener;//点击事件接口
    private View mHeaderView;

    private void notifyData() {
        notifyDataSetChanged();
    }

    abstract public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType);

    abstract public void onBind(RecyclerView.ViewHolder viewHolder, int position, T data);

    /**
     * Binds the header row; adapters without a header keep this empty default.
     */
    public void onBindHeader(View headerView) {
    }

    /**
     * position is a data index; while a header is set, the adapter row is one higher, so the
     * notification is shifted by one.
     */
    public void deleteOneItem(int position){
        mDatas.remove(position);
        notifyItemRemoved(mHeaderView == null ? position : position + 1);
    }

    @Override
    public int getItemCount() {
        // For example, 5 items with a header give 6 rows.
        int count = mDatas.size();
        if (mHeaderView != null){
            count += 1;

        }

        return count;
    }
    @Override
    public int getItemViewType(int position) {
        if (mHeaderView == null) {
            return TYPE_NORMAL;
        }
        if (position == 0) {
            return TYPE_HEADER;
        }

        return TYPE_NORMAL;
    }

    /**
     * 获取真正的位置
     */
    public int getRealPosition(RecyclerView.ViewHolder viewHolder) {
        int position = viewHolder.getLayoutPosition();
        // For example, layout position 3 with a header maps to data index 2. A layout position is
        // used, which can lag the adapter position while a layout is pending.
        return mHeaderView == null ? position : position - 1;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            // Header and footer rows take all spans and other rows take one, so in a 4-column grid
            // the header fills a whole row.
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return (getItemViewType(position) == TYPE_FOOTER || getItemViewType(position) == TYPE_HEADER)
                            ? gridManager.getSpanCount() : 1;
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mHeaderView != null && viewType == TYPE_HEADER) {
            // The single header view becomes the holder's itemView, so only one header holder can
            // exist.
            return new BaseViewHolder(mHeaderView);
        }
        return onCreate(parent, viewType);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        if (layoutParams != null
                && layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            int position = holder.getLayoutPosition();
            // Only layout position 0 is made full-span in staggered grids, and this happens
            // whether or not a header is set.
            if (position == 0) {
                StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) layoutParams;
                params.setFullSpan(true);
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (getItemViewType(i) == TYPE_HEADER) {
            onBindHeader(viewHolder.itemView);
            return;
        }
        if (getItemViewType(i) == TYPE_FOOTER) {
            return;
        }

        final int position = getRealPosition(viewHolder);
        final T d = mDatas.get(position);
        onBind(viewHolder, position, d);
        if (mListener != null) {
            // A new listener is attached on every bind; it captures the item at bind time and
            // reads the data index at click time.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onItemClick(getRealPosition(viewHolder), d, viewHolder.itemView);
                }
            });
        }
    }

    public class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * 外部访问接口赋值
     * @param datas 数据
     */
    public void setDatas(List<T> datas) {
        // A null list would make getItemCount throw.
        mDatas = datas;
        notifyData();
    }

    public void setOnRecyclerViewListener(OnItemClickListener listener) {
        mListener = listener;
    }  /**
     * 设置Header布局
     *
     * @param view
     */
    public void setHeaderView(View view) {
        // Setting a view shifts every data row down by one, and this is reported as an insertion
        // at row 0.
        mHeaderView = view;
        notifyItemInserted(0);
    }
    /**
     * 内部点击接口
     */
    public interface OnItemClickListener<T> {
        void onItemClick(int position, T data, View view);
    }
}
