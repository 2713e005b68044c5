/*
 * Holds typed references to the views of an emoji details dialog, each set once in the
 * constructor. These are a frame for ads, four images for close, download, guide and like, a
 * ViewPager2 for the emojis and a guide text view. The inflate overloads build the view tree from
 * one fixed layout id and return this type, while the bind overloads wrap a view already inflated
 * from that same id. Overloads without a component pass DataBindingUtil's default component on to
 * the deprecated forms that call ViewDataBinding.
 */
package com.ixlefen.android.emojidiy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

public abstract class DialogEmojisDetailsBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flDetailsAds;

  @NonNull
  public final ImageView ivDetailsClose;

  @NonNull
  public final ImageView ivDetailsDownload;

  @NonNull
  public final ImageView ivDetailsGuide;

  @NonNull
  public final ImageView ivDetailsLike;

  /**
   * This field has an rv prefix but is typed as ViewPager2, so callers use pager APIs on it, not
   * RecyclerView ones.
   */
  @NonNull
  public final ViewPager2 rvDetailsEmojis;

  @NonNull
  public final TextView tvDetailsGuide;

  /**
   * Parameters are in alphabetical field order, so an implementing class must pass each view by
   * matching its name.
   */
  protected DialogEmojisDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flDetailsAds, ImageView ivDetailsClose, ImageView ivDetailsDownload,
      ImageView ivDetailsGuide, ImageView ivDetailsLike, ViewPager2 rvDetailsEmojis,
      TextView tvDetailsGuide) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flDetailsAds = flDetailsAds;
    this.ivDetailsClose = ivDetailsClose;
    this.ivDetailsDownload = ivDetailsDownload;
    this.ivDetailsGuide = ivDetailsGuide;
    this.ivDetailsLike = ivDetailsLike;
    this.rvDetailsEmojis = rvDetailsEmojis;
    this.tvDetailsGuide = tvDetailsGuide;
  }

  @NonNull
  public static DialogEmojisDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogEmojisDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogEmojisDetailsBinding>inflateInternal(inflater, 2131558475, root, attachToRoot, component);
  }

  @NonNull
  public static DialogEmojisDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogEmojisDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogEmojisDetailsBinding>inflateInternal(inflater, 2131558475, null, false, component);
  }

  public static DialogEmojisDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogEmojisDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from the same layout id that inflate uses.
    return (DialogEmojisDetailsBinding)bind(component, view, 2131558475);
  }
}
