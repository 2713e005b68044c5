/*
 * Exposes the name TextView, add TextView and inner RecyclerView of item_recommend as public final
 * fields. The layout can be inflated fresh or bound to an existing root of it, in both cases
 * through the default binding component. The concrete subclass finds the views and passes them to
 * the constructor.
 */
package com.ixlefen.android.emojidiy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlefen.android.emojidiy.R;

/**
 * Binding for one online pack row (RecommendViewHolder): name, add button and the sticker grid of
 * item_recommend.
 */
public abstract class ItemRecommendBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvRecommend;

  @NonNull
  public final TextView tvRecommendAdd;

  @NonNull
  public final TextView tvRecommendName;

  /**
   * Parameters are in alphabetical field order (rvRecommend, tvRecommendAdd, tvRecommendName), so
   * a subclass has to map each view's slot to this order.
   */
  protected ItemRecommendBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView rvRecommend, TextView tvRecommendAdd, TextView tvRecommendName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvRecommend = rvRecommend;
    this.tvRecommendAdd = tvRecommendAdd;
    this.tvRecommendName = tvRecommendName;
  }

  @NonNull
  public static ItemRecommendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // attachToRoot decides whether the view is added to root or only takes its layout parameters
    // from it.
    return ViewDataBinding.<ItemRecommendBinding>inflateInternal(inflater, R.layout.item_recommend, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and with no parent, leaving the caller to add the view.
    return inflate(inflater, null, false);
  }

  public static ItemRecommendBinding bind(@NonNull View view) {
    // The view has to be an item_recommend root; the result is cast to this type.
    return (ItemRecommendBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_recommend);
  }
}
