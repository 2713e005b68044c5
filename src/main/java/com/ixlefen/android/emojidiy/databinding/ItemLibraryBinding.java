/*
 * Exposes the banner image, name and size views of item_library as public final fields. Instances
 * come from inflating that layout or from binding an existing root of it, both through the default
 * binding component. The concrete subclass finds the views and passes them to the constructor in
 * field order.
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
 * Binding for a part package of the library list (LibraryViewHolder): banner, name and size.
 */
public abstract class ItemLibraryBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivLibraryEmoji;

  @NonNull
  public final TextView tvLibraryName;

  @NonNull
  public final TextView tvLibrarySize;

  /**
   * Each view is stored once in a final field; the subclass supplies them already cast.
   */
  protected ItemLibraryBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivLibraryEmoji, TextView tvLibraryName, TextView tvLibrarySize) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivLibraryEmoji = ivLibraryEmoji;
    this.tvLibraryName = tvLibraryName;
    this.tvLibrarySize = tvLibrarySize;
  }

  @NonNull
  public static ItemLibraryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true, the new view is added to root; with false, root only shapes its
    // layout parameters.
    return ViewDataBinding.<ItemLibraryBinding>inflateInternal(inflater, R.layout.item_library, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemLibraryBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout_ attributes wait until the caller adds it to a
    // container.
    return inflate(inflater, null, false);
  }

  public static ItemLibraryBinding bind(@NonNull View view) {
    // Only valid for the root of an item_library layout; the returned binding is cast to this
    // type.
    return (ItemLibraryBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_library);
  }
}
