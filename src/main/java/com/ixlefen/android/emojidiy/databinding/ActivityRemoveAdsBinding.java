/*
 * Typed references to the six views of activity_remove_ads that carry ids, set once through the
 * protected constructor. inflate and bind build the concrete subclass through the data binding
 * library with its default component.
 */
package com.ixlefen.android.emojidiy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixlefen.android.emojidiy.R;

/**
 * Binding for the remove-ads subscription screen: close, the monthly and yearly prices and buy
 * buttons, and the moving arrow of activity_remove_ads.
 */
public abstract class ActivityRemoveAdsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivRemoveAdsClose;

  @NonNull
  public final ImageView ivRemoveAdsMore;

  @NonNull
  public final TextView tvRemoveAdsBtnMonth;

  @NonNull
  public final TextView tvRemoveAdsBtnYear;

  @NonNull
  public final TextView tvRemoveAdsPriceCurrentMonth;

  @NonNull
  public final TextView tvRemoveAdsPriceCurrentYear;

  /**
   * Parameters follow alphabetical field order, which differs from the layout's slot order. The
   * subclass picks each slot so the right view lands in each field.
   */
  protected ActivityRemoveAdsBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivRemoveAdsClose, ImageView ivRemoveAdsMore, TextView tvRemoveAdsBtnMonth, TextView tvRemoveAdsBtnYear, TextView tvRemoveAdsPriceCurrentMonth, TextView tvRemoveAdsPriceCurrentYear) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivRemoveAdsClose = ivRemoveAdsClose;
    this.ivRemoveAdsMore = ivRemoveAdsMore;
    this.tvRemoveAdsBtnMonth = tvRemoveAdsBtnMonth;
    this.tvRemoveAdsBtnYear = tvRemoveAdsBtnYear;
    this.tvRemoveAdsPriceCurrentMonth = tvRemoveAdsPriceCurrentMonth;
    this.tvRemoveAdsPriceCurrentYear = tvRemoveAdsPriceCurrentYear;
  }

  @NonNull
  public static ActivityRemoveAdsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // root only provides layout params unless attachToRoot is true.
    return ViewDataBinding.<ActivityRemoveAdsBinding>inflateInternal(inflater, R.layout.activity_remove_ads, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityRemoveAdsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent.
    return inflate(inflater, null, false);
  }

  public static ActivityRemoveAdsBinding bind(@NonNull View view) {
    // The view must be the root inflated from activity_remove_ads; the library's result is cast to
    // this type.
    return (ActivityRemoveAdsBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_remove_ads);
  }
}
