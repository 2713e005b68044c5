/*
 * Holds typed references to four text views of an alert dialog layout (title, content, yes and
 * no), each set once by the constructor. The inflate overloads build the view tree from one fixed
 * layout id and return it as this type, while the bind overloads wrap a view already inflated from
 * that id. Calls without a component pass DataBindingUtil's default component through to the
 * deprecated overloads that do the work.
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

public abstract class DialogAlertBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvNo;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvYes;

  /**
   * Parameter order is alphabetical by field, not the slot order used by the subclass, so
   * arguments must be matched by name.
   */
  protected DialogAlertBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvContent, TextView tvNo, TextView tvTitle, TextView tvYes) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvContent = tvContent;
    this.tvNo = tvNo;
    this.tvTitle = tvTitle;
    this.tvYes = tvYes;
  }

  @NonNull
  public static DialogAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogAlertBinding>inflateInternal(inflater, 2131558472, root, attachToRoot, component);
  }

  @NonNull
  public static DialogAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogAlertBinding>inflateInternal(inflater, 2131558472, null, false, component);
  }

  public static DialogAlertBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogAlertBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from the same layout id used by inflate.
    return (DialogAlertBinding)bind(component, view, 2131558472);
  }
}
