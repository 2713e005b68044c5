/*
 * Type for the item_recommend_details layout with no view fields at all. It only offers the
 * standard inflate and bind factories, each through the default binding component, and its
 * concrete subclass supplies the root.
 */
package com.ixlefen.android.emojidiy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixlefen.android.emojidiy.R;

/**
 * Binding for the item_recommend_details layout, named by DataBinderMapperImpl; no code binds a view of it.
 */
public abstract class ItemRecommendDetailsBinding extends ViewDataBinding {
  /**
   * localFieldCount is forwarded unchanged; the concrete subclass passes 0.
   */
  protected ItemRecommendDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemRecommendDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // attachToRoot false keeps the view detached, with root used only for layout parameters.
    return ViewDataBinding.<ItemRecommendDetailsBinding>inflateInternal(inflater, R.layout.item_recommend_details, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemRecommendDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent; the caller adds the view itself.
    return inflate(inflater, null, false);
  }

  public static ItemRecommendDetailsBinding bind(@NonNull View view) {
    // The view must be the root of an item_recommend_details layout; the result is cast to this
    // type.
    return (ItemRecommendDetailsBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_recommend_details);
  }
}
