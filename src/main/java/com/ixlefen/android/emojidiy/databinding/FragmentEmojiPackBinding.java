/*
 * Holds the pack list's RecyclerView together with the two images and two texts of its empty
 * state, and offers the inflate and bind paths for R.layout.fragment_emoji_pack. inflate goes
 * through inflateInternal with the default binding component, and bind wraps a root already
 * inflated from that layout. The concrete subclass assigns all five final fields once. The
 * constructor takes the views in field order, not in the order their ids are mapped.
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
import androidx.recyclerview.widget.RecyclerView;

import com.ixlefen.android.emojidiy.R;

/**
 * Binding for the packs tab of My emojis: the pack list and the empty state of
 * fragment_emoji_pack.
 */
public abstract class FragmentEmojiPackBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivEmptyArrow;

  @NonNull
  public final ImageView ivEmptyCry;

  @NonNull
  public final RecyclerView rvEmojis;

  @NonNull
  public final TextView tvEmptyContent;

  @NonNull
  public final TextView tvEmptyTitle;

  /**
   * The parameters run ivEmptyArrow, ivEmptyCry, rvEmojis, tvEmptyContent, tvEmptyTitle. A
   * subclass must pass the views in exactly this order, because the types alone cannot tell the
   * two images or the two texts apart.
   */
  protected FragmentEmojiPackBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivEmptyArrow, ImageView ivEmptyCry, RecyclerView rvEmojis, TextView tvEmptyContent, TextView tvEmptyTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivEmptyArrow = ivEmptyArrow;
    this.ivEmptyCry = ivEmptyCry;
    this.rvEmojis = rvEmojis;
    this.tvEmptyContent = tvEmptyContent;
    this.tvEmptyTitle = tvEmptyTitle;
  }

  @NonNull
  public static FragmentEmojiPackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<FragmentEmojiPackBinding>inflateInternal(inflater, R.layout.fragment_emoji_pack, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentEmojiPackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentEmojiPackBinding bind(@NonNull View view) {
    return (FragmentEmojiPackBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_emoji_pack);
  }
}
