/*
 * Holds typed, final references to the sixteen named views of the fragment_my_emojis layout,
 * including a HorizontalScrollView, a ViewPager2 and several plain View instances. It also offers
 * static factories that inflate that layout or bind an already inflated view. Each factory hands
 * R.layout.fragment_my_emojis to a ViewDataBinding helper and casts the returned binding to this
 * type. Overloads without a component argument supply DataBindingUtil's default component.
 */
package com.ixlefen.android.emojidiy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.ixlefen.android.emojidiy.R;

public abstract class FragmentMyEmojisBinding extends ViewDataBinding {
  @NonNull
  public final HorizontalScrollView hsvMyEmojis;

  @NonNull
  public final ImageView ivMyEmojisAvatar;

  @NonNull
  public final ImageView ivMyEmojisMore;

  @NonNull
  public final ImageView ivMyEmojisRedesign;

  @NonNull
  public final TextView tvMyEmojisAnimated;

  @NonNull
  public final TextView tvMyEmojisBaseline;

  @NonNull
  public final TextView tvMyEmojisNickname;

  @NonNull
  public final TextView tvMyEmojisPack;

  @NonNull
  public final TextView tvMyEmojisRedesignBubble;

  @NonNull
  public final TextView tvMyEmojisStatic;

  @NonNull
  public final TextView tvMyEmojisTitle;

  @NonNull
  public final View viewMyEmojisBg;

  @NonNull
  public final View viewMyEmojisBgPage;

  @NonNull
  public final View viewMyEmojisDivider;

  @NonNull
  public final View viewMyEmojisTab;

  @NonNull
  public final ViewPager2 vp2MyEmojis;

  /**
   * The view arguments follow the field order, and a caller must keep that order. Many share a
   * type (three ImageViews, seven TextViews and four plain Views), so a swap would still compile
   * yet wire the wrong view.
   */
  protected FragmentMyEmojisBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HorizontalScrollView hsvMyEmojis, ImageView ivMyEmojisAvatar, ImageView ivMyEmojisMore,
      ImageView ivMyEmojisRedesign, TextView tvMyEmojisAnimated, TextView tvMyEmojisBaseline,
      TextView tvMyEmojisNickname, TextView tvMyEmojisPack, TextView tvMyEmojisRedesignBubble,
      TextView tvMyEmojisStatic, TextView tvMyEmojisTitle, View viewMyEmojisBg,
      View viewMyEmojisBgPage, View viewMyEmojisDivider, View viewMyEmojisTab,
      ViewPager2 vp2MyEmojis) {
    // The base class receives the component, root and local field count before any field here is
    // assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.hsvMyEmojis = hsvMyEmojis;
    this.ivMyEmojisAvatar = ivMyEmojisAvatar;
    this.ivMyEmojisMore = ivMyEmojisMore;
    this.ivMyEmojisRedesign = ivMyEmojisRedesign;
    this.tvMyEmojisAnimated = tvMyEmojisAnimated;
    this.tvMyEmojisBaseline = tvMyEmojisBaseline;
    this.tvMyEmojisNickname = tvMyEmojisNickname;
    this.tvMyEmojisPack = tvMyEmojisPack;
    this.tvMyEmojisRedesignBubble = tvMyEmojisRedesignBubble;
    this.tvMyEmojisStatic = tvMyEmojisStatic;
    this.tvMyEmojisTitle = tvMyEmojisTitle;
    this.viewMyEmojisBg = viewMyEmojisBg;
    this.viewMyEmojisBgPage = viewMyEmojisBgPage;
    this.viewMyEmojisDivider = viewMyEmojisDivider;
    this.viewMyEmojisTab = viewMyEmojisTab;
    this.vp2MyEmojis = vp2MyEmojis;
  }

  /**
   * Binds an already inflated fragment_my_emojis view through the deprecated overload, using the
   * default component.
   */
  public static FragmentMyEmojisBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMyEmojisBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentMyEmojisBinding)bind(component, view, R.layout.fragment_my_emojis);
  }

  /**
   * Inflates with no parent and no attachment, using the default component.
   */
  @NonNull
  public static FragmentMyEmojisBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentMyEmojisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot false, a non-null root only supplies layout parameters. With true, the
   * inflated view is also added to root.
   */
  @Deprecated
  @NonNull
  public static FragmentMyEmojisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentMyEmojisBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_my_emojis, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentMyEmojisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns the view detached and without layout
    // parameters from any parent.
    return (FragmentMyEmojisBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_my_emojis, null, false, component);
  }
}
