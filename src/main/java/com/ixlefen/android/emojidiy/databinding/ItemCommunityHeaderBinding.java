/*
 * Exposes the five views of the item_community_header layout as final typed fields: the ad
 * placeholder frame, the header image, the create label and the two page-status labels. Callers
 * either inflate the layout, with or without a parent, or wrap a view already inflated from it. In
 * every case the default binding component is used and the fields are filled once in the
 * constructor.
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

import com.ixlefen.android.emojidiy.R;

/**
 * Binding for the header of the community grid (CommunityHeaderViewHolder): the banner, the create button, the ad slot and the page state.
 */
public abstract class ItemCommunityHeaderBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flAdsPlaceholder;

  @NonNull
  public final ImageView ivCommunityHeader;

  @NonNull
  public final TextView tvCommunityCreateEmoji;

  @NonNull
  public final TextView tvPageRetry;

  @NonNull
  public final TextView tvPageState;

  /**
   * The fields are final and set only here, so each binding keeps the views found when it was
   * built for its whole life.
   */
  protected ItemCommunityHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout flAdsPlaceholder, ImageView ivCommunityHeader, TextView tvCommunityCreateEmoji, TextView tvPageRetry, TextView tvPageState) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flAdsPlaceholder = flAdsPlaceholder;
    this.ivCommunityHeader = ivCommunityHeader;
    this.tvCommunityCreateEmoji = tvCommunityCreateEmoji;
    this.tvPageRetry = tvPageRetry;
    this.tvPageState = tvPageState;
  }

  @NonNull
  public static ItemCommunityHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<ItemCommunityHeaderBinding>inflateInternal(inflater, R.layout.item_community_header, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemCommunityHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root, which the caller must add to a container itself.
    return inflate(inflater, null, false);
  }

  public static ItemCommunityHeaderBinding bind(@NonNull View view) {
    return (ItemCommunityHeaderBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_community_header);
  }
}
