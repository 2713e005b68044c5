/*
 * Gives typed handles on the three views of the product banner: background image, get label and
 * title. Instances come from inflate or from bind on a view of this layout. The concrete subclass
 * passes the views in and they are fixed for the life of the binding.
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
 * Binding for the product banner (product.ProductItemLayout): image, name and the get label.
 */
public abstract class ProductItemReferrerBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final TextView tvGet;

  @NonNull
  public final TextView tvTitle;

  /**
   * Taken in field-name order; the subclass's slots 1 to 3 happen to follow the same order.
   */
  protected ProductItemReferrerBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivBg, TextView tvGet, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBg = ivBg;
    this.tvGet = tvGet;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ProductItemReferrerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<ProductItemReferrerBinding>inflateInternal(inflater, R.layout.product_item_referrer, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ProductItemReferrerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are dropped; a banner added to a container
    // should use the three-argument form.
    return inflate(inflater, null, false);
  }

  public static ProductItemReferrerBinding bind(@NonNull View view) {
    return (ProductItemReferrerBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.product_item_referrer);
  }
}
