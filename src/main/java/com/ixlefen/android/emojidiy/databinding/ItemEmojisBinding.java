/*
 * Exposes the two ImageViews of item_emojis as public final fields and creates instances either by
 * inflating that layout or by attaching to a view already inflated from it. The concrete subclass
 * finds the views and passes them in. All three factories use the default binding component.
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
 * Binding for an emoji of the My emojis grid (EmojisViewHolder): the image and its uploaded marker.
 */
public abstract class ItemEmojisBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivEmojisImage;

  @NonNull
  public final ImageView ivEmojisUpload;

  /**
   * Subclasses pass views already cast from their mapped array; each field is set once here and
   * never reassigned.
   */
  protected ItemEmojisBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivEmojisImage, ImageView ivEmojisUpload) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivEmojisImage = ivEmojisImage;
    this.ivEmojisUpload = ivEmojisUpload;
  }

  @NonNull
  public static ItemEmojisBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false, the parent only supplies layout parameters for the new root; with
    // true, the view is also added to it.
    return ViewDataBinding.<ItemEmojisBinding>inflateInternal(inflater, R.layout.item_emojis, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemEmojisBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes produce no LayoutParams, so they take effect
    // only once the view is added to a parent.
    return inflate(inflater, null, false);
  }

  public static ItemEmojisBinding bind(@NonNull View view) {
    // The view has to be the root of an inflated item_emojis layout; the cast assumes the returned
    // binding has this type.
    return (ItemEmojisBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_emojis);
  }
}
