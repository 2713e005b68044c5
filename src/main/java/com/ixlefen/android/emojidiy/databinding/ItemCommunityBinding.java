/*
 * Holds the emoji image and the two count labels of one item_community cell as non-null fields. It
 * offers the usual ways to get them: inflate the layout under an optional parent, inflate it
 * detached, or bind a view already built from it.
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
 * Binding for an emoji of the community grid (CommunityViewHolder).
 */
public abstract class ItemCommunityBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivCommunityEmoji;

  @NonNull
  public final TextView tvCommunityDownload;

  @NonNull
  public final TextView tvCommunityLike;

  /**
   * The local field count passes straight through; the subclass passes 0 because the layout
   * observes nothing.
   */
  protected ItemCommunityBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivCommunityEmoji, TextView tvCommunityDownload, TextView tvCommunityLike) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCommunityEmoji = ivCommunityEmoji;
    this.tvCommunityDownload = tvCommunityDownload;
    this.tvCommunityLike = tvCommunityLike;
  }

  @NonNull
  public static ItemCommunityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<ItemCommunityBinding>inflateInternal(inflater, R.layout.item_community, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemCommunityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemCommunityBinding bind(@NonNull View view) {
    // The layout id tells the library which binding class to build for the view, and the result is
    // cast to this type.
    return (ItemCommunityBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_community);
  }
}
