/*
 * Wraps the single image view of the item_completed layout in a typed field. It also provides the
 * inflate and bind entry points, which build the right subclass through the default binding
 * component.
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
 * Binding for item_completed.xml: the views that the code binds.
 */
public abstract class ItemCompletedBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivCommunityEmoji;

  /**
   * Takes the image already found by the subclass; the field is final and non-null, so the layout
   * must contain that view.
   */
  protected ItemCompletedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivCommunityEmoji) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCommunityEmoji = ivCommunityEmoji;
  }

  @NonNull
  public static ItemCompletedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ItemCompletedBinding>inflateInternal(inflater, R.layout.item_completed, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemCompletedBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attach.
    return inflate(inflater, null, false);
  }

  public static ItemCompletedBinding bind(@NonNull View view) {
    return (ItemCompletedBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_completed);
  }
}
