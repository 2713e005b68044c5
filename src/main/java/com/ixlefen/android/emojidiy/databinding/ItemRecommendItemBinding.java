/*
 * Holds the single image view of a sticker cell in a pack row's grid. Callers get it through
 * inflate or bind, and the concrete subclass assigns it once during construction.
 */
package com.ixlefen.android.emojidiy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixlefen.android.emojidiy.R;

/**
 * Binding for one sticker of a pack row's grid: the sticker image of item_recommend_item.
 */
public abstract class ItemRecommendItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivRecommendItem;

  /**
   * The one view arrives already found; the subclass takes it from slot 1 of its mapped array.
   */
  protected ItemRecommendItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivRecommendItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivRecommendItem = ivRecommendItem;
  }

  @NonNull
  public static ItemRecommendItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<ItemRecommendItemBinding>inflateInternal(inflater, R.layout.item_recommend_item, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemRecommendItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the layout_width and layout_height written on the root are dropped. Grid
    // cells should use the three-argument form with their parent.
    return inflate(inflater, null, false);
  }

  public static ItemRecommendItemBinding bind(@NonNull View view) {
    return (ItemRecommendItemBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_recommend_item);
  }
}
