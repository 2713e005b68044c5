/*
 * Binds only the root of the load-more footer row, since the layout gives no view an id. It is
 * still obtained through inflate or bind, so the row gets a binding object like the other rows.
 */
package com.ixlefen.android.emojidiy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixlefen.android.emojidiy.R;

/**
 * Binding for the load-more footer row of layout_footer_item; it binds no views.
 */
public abstract class LayoutFooterItemBinding extends ViewDataBinding {
  /**
   * The only thing passed is the root; _localFieldCount is 0 from the subclass.
   */
  protected LayoutFooterItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static LayoutFooterItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<LayoutFooterItemBinding>inflateInternal(inflater, R.layout.layout_footer_item, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutFooterItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless form: the root's layout_ attributes are dropped, so a list footer should be
    // inflated with its parent and false.
    return inflate(inflater, null, false);
  }

  public static LayoutFooterItemBinding bind(@NonNull View view) {
    return (LayoutFooterItemBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.layout_footer_item);
  }
}
