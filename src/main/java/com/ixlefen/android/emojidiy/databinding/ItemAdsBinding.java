/*
 * Gives typed access to the one container view of the item_ads layout, either by inflating that
 * layout or by binding a view already inflated from it; the concrete subclass sets the field in
 * its constructor.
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
 * Binding for a native ad row of the emojis details list: the ad container of item_ads.
 */
public abstract class ItemAdsBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flAdsContainer;

  protected ItemAdsBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout flAdsContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flAdsContainer = flAdsContainer;
  }

  @NonNull
  public static ItemAdsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<ItemAdsBinding>inflateInternal(inflater, R.layout.item_ads, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemAdsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root's layout params from the XML are
    // not applied against any container.
    return inflate(inflater, null, false);
  }

  public static ItemAdsBinding bind(@NonNull View view) {
    return (ItemAdsBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_ads);
  }
}
