/*
 * Exposes the sticker image of item_emoji_pack_details as a typed field and offers the usual ways
 * to obtain the binding: inflating the layout with or without a parent, or wrapping a view already
 * inflated from it.
 */
package com.ixlefen.android.emojidiy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixlefen.android.emojidiy.R;

/**
 * Binding for one sticker cell of the pack details list: the sticker image of
 * item_emoji_pack_details.
 */
public abstract class ItemEmojiPackDetailsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivEmoji;

  /**
   * The image is stored once here and never replaced, so the binding stays tied to the view found
   * when it was built.
   */
  protected ItemEmojiPackDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivEmoji) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivEmoji = ivEmoji;
  }

  @NonNull
  public static ItemEmojiPackDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<ItemEmojiPackDetailsBinding>inflateInternal(inflater, R.layout.item_emoji_pack_details, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemEmojiPackDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemEmojiPackDetailsBinding bind(@NonNull View view) {
    // The cast holds because the layout id selects a subclass of this type.
    return (ItemEmojiPackDetailsBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_emoji_pack_details);
  }
}
