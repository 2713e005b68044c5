/*
 * Exposes the image, uploader name, like icon and the like and download count views of
 * item_emojis_details as public final fields. Instances are built by inflating that layout or by
 * attaching to an existing root of it, always with the default binding component. The concrete
 * subclass looks up the views and passes them to the constructor.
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
 * Binding for one emoji of the emojis details list: image, uploader name, like and download counts
 * of item_emojis_details.
 */
public abstract class ItemEmojisDetailsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivCommunityLike;

  @NonNull
  public final ImageView ivDetailsEmoji;

  @NonNull
  public final TextView tvCommunityDownload;

  @NonNull
  public final TextView tvCommunityLike;

  @NonNull
  public final TextView tvDetailsEmojiName;

  /**
   * Parameters follow the alphabetical field order, not the order of the views in the layout, so
   * subclasses must pick each view's slot to match.
   */
  protected ItemEmojisDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivCommunityLike, ImageView ivDetailsEmoji, TextView tvCommunityDownload, TextView tvCommunityLike, TextView tvDetailsEmojiName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCommunityLike = ivCommunityLike;
    this.ivDetailsEmoji = ivDetailsEmoji;
    this.tvCommunityDownload = tvCommunityDownload;
    this.tvCommunityLike = tvCommunityLike;
    this.tvDetailsEmojiName = tvDetailsEmojiName;
  }

  @NonNull
  public static ItemEmojisDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // attachToRoot false leaves the new view detached, with root used only for layout parameters.
    return ViewDataBinding.<ItemEmojisDetailsBinding>inflateInternal(inflater, R.layout.item_emojis_details, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemEmojisDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller adds the returned root to a container itself.
    return inflate(inflater, null, false);
  }

  public static ItemEmojisDetailsBinding bind(@NonNull View view) {
    // Expects the root view of an item_emojis_details layout; the result is cast to this type.
    return (ItemEmojisDetailsBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_emojis_details);
  }
}
