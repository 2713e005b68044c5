/*
 * Holds typed references to the two text views of a page layout, a retry view and a state view,
 * set once by the constructor and never reassigned. The inflate overloads create the view tree
 * from one fixed layout id and return this type, and the bind overloads wrap a view already
 * inflated from that same id. Overloads that take no component pass DataBindingUtil's default
 * component on to the deprecated forms that do the work.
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

public abstract class BizPageEmptyOrExceptionBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvPageRetry;

  @NonNull
  public final TextView tvPageState;

  /**
   * The subclass looks the views up before calling this, so both fields are set before any binding
   * work runs.
   */
  protected BizPageEmptyOrExceptionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView tvPageRetry, TextView tvPageState) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvPageRetry = tvPageRetry;
    this.tvPageState = tvPageState;
  }

  @NonNull
  public static BizPageEmptyOrExceptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BizPageEmptyOrExceptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BizPageEmptyOrExceptionBinding>inflateInternal(inflater, 2131558445, root, attachToRoot, component);
  }

  @NonNull
  public static BizPageEmptyOrExceptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BizPageEmptyOrExceptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attach false returns a detached root view without parent layout
    // parameters.
    return ViewDataBinding.<BizPageEmptyOrExceptionBinding>inflateInternal(inflater, 2131558445, null, false, component);
  }

  public static BizPageEmptyOrExceptionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BizPageEmptyOrExceptionBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view coming from the same layout id that inflate uses.
    return (BizPageEmptyOrExceptionBinding)bind(component, view, 2131558445);
  }
}
