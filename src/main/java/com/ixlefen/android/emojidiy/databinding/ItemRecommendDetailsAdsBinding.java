/*
 * Exposes the ad container FrameLayout of item_recommend_details_ads as a public final field.
 * Instances are built by inflating the layout or by binding an existing root of it, both through
 * the default binding component. The concrete subclass finds the container by id and passes it in.
 */
package com.ixlefen.android.emojidiy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixlefen.android.emojidiy.R;

/**
 * Binding for the ad row of the pack details list: the ad container of item_recommend_details_ads.
 */
public abstract class ItemRecommendDetailsAdsBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flAdsContainer;

  /**
   * The container is stored once in a final field.
   */
  protected ItemRecommendDetailsAdsBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout flAdsContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flAdsContainer = flAdsContainer;
  }

  @NonNull
  public static ItemRecommendDetailsAdsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // attachToRoot controls whether the view is added to root or only sized by its layout
    // parameters.
    return ViewDataBinding.<ItemRecommendDetailsAdsBinding>inflateInternal(inflater, R.layout.item_recommend_details_ads, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemRecommendDetailsAdsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent; the caller adds the view later.
    return inflate(inflater, null, false);
  }

  public static ItemRecommendDetailsAdsBinding bind(@NonNull View view) {
    // The view must be an item_recommend_details_ads root; the result is cast to this type.
    return (ItemRecommendDetailsAdsBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_recommend_details_ads);
  }
}
