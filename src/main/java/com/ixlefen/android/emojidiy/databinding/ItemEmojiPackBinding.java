/*
 * Gives typed access to the list, add label and name label of one item_emoji_pack row. It also
 * provides the entry points that produce the matching subclass, by inflating the layout under an
 * optional parent or by binding a view already inflated from it.
 */
package com.ixlefen.android.emojidiy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlefen.android.emojidiy.R;

/**
 * Binding for one pack row: name, add button and the sticker grid of item_emoji_pack.
 */
public abstract class ItemEmojiPackBinding extends ViewDataBinding {
  /**
   * The binding only holds this nested list; nothing here sets an adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView rvRecommend;

  @NonNull
  public final TextView tvRecommendAdd;

  @NonNull
  public final TextView tvRecommendName;

  protected ItemEmojiPackBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView rvRecommend, TextView tvRecommendAdd, TextView tvRecommendName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvRecommend = rvRecommend;
    this.tvRecommendAdd = tvRecommendAdd;
    this.tvRecommendName = tvRecommendName;
  }

  @NonNull
  public static ItemEmojiPackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default binding component; with attachToRoot true, the row is added to root and its
    // binding is still returned.
    return ViewDataBinding.<ItemEmojiPackBinding>inflateInternal(inflater, R.layout.item_emoji_pack, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemEmojiPackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemEmojiPackBinding bind(@NonNull View view) {
    return (ItemEmojiPackBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_emoji_pack);
  }
}
