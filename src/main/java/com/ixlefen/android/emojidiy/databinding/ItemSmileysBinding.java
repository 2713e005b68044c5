/*
 * Exposes the two image views of a smiley cell, the picture and its status mark. Callers obtain
 * the binding from inflate or from bind on a view of this layout. The concrete subclass supplies
 * both views from its mapped slots and the constructor stores them once.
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
 * Binding for item_smileys.xml: the views that the code binds.
 */
public abstract class ItemSmileysBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivSmileys;

  @NonNull
  public final ImageView ivSmileysStatus;

  /**
   * The order here is ivSmileys then ivSmileysStatus, matching slots 1 and 2 in the subclass.
   */
  protected ItemSmileysBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivSmileys, ImageView ivSmileysStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivSmileys = ivSmileys;
    this.ivSmileysStatus = ivSmileysStatus;
  }

  @NonNull
  public static ItemSmileysBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ItemSmileysBinding>inflateInternal(inflater, R.layout.item_smileys, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemSmileysBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes are lost. Cells in a list should be
    // inflated with their parent and false.
    return inflate(inflater, null, false);
  }

  public static ItemSmileysBinding bind(@NonNull View view) {
    return (ItemSmileysBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_smileys);
  }
}
