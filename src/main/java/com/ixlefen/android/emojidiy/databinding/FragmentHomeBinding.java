/*
 * Exposes fixed, typed references to the ten named views of the fragment_home layout, among them a
 * LottieAnimationView and a ViewPager2. It also offers static factories to inflate or bind that
 * layout. Every factory passes R.layout.fragment_home to a ViewDataBinding helper and casts the
 * result, and overloads lacking a component use DataBindingUtil's default one.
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
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.ixlefen.android.emojidiy.R;

public abstract class FragmentHomeBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivMainCreateNewEmoji;

  @NonNull
  public final ImageView ivMainTop;

  @NonNull
  public final LottieAnimationView lottieAnimationView;

  @NonNull
  public final TextView tvCommunityCreateEmoji;

  @NonNull
  public final TextView tvHomeBaseline;

  @NonNull
  public final TextView tvHomeCommunity;

  @NonNull
  public final TextView tvHomeRecommend;

  @NonNull
  public final View viewHomeTab;

  @NonNull
  public final View viewMain;

  @NonNull
  public final ViewPager2 vp2HomeMain;

  /**
   * _localFieldCount goes straight to the base class; the subclass in this document supplies 0.
   * Each view is then stored once in its final field.
   */
  protected FragmentHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivMainCreateNewEmoji, ImageView ivMainTop, LottieAnimationView lottieAnimationView,
      TextView tvCommunityCreateEmoji, TextView tvHomeBaseline, TextView tvHomeCommunity,
      TextView tvHomeRecommend, View viewHomeTab, View viewMain, ViewPager2 vp2HomeMain) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivMainCreateNewEmoji = ivMainCreateNewEmoji;
    this.ivMainTop = ivMainTop;
    this.lottieAnimationView = lottieAnimationView;
    this.tvCommunityCreateEmoji = tvCommunityCreateEmoji;
    this.tvHomeBaseline = tvHomeBaseline;
    this.tvHomeCommunity = tvHomeCommunity;
    this.tvHomeRecommend = tvHomeRecommend;
    this.viewHomeTab = viewHomeTab;
    this.viewMain = viewMain;
    this.vp2HomeMain = vp2HomeMain;
  }

  /**
   * Binds a view already inflated from fragment_home, delegating to the deprecated overload with
   * the default component.
   */
  public static FragmentHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHomeBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentHomeBinding)bind(component, view, R.layout.fragment_home);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot false, a non-null root only supplies layout parameters for the inflated
   * view. With true, the view is also added to root.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentHomeBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_home, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns the view unattached and without layout
    // parameters derived from a parent.
    return (FragmentHomeBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_home, null, false, component);
  }
}
