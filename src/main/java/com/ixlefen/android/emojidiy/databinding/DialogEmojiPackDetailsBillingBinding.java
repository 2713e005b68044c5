/*
 * Holds typed references to the views of an emoji pack billing dialog, each set once in the
 * constructor. These are a container, close and emoji images, two text views, and two plain views
 * paired with them by name. The inflate overloads create the view tree from one fixed layout id
 * and return it as this type, and the bind overloads wrap a view already inflated from that id.
 * Overloads without a component hand DataBindingUtil's default component to the deprecated forms,
 * which call into ViewDataBinding.
 */
package com.ixlefen.android.emojidiy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class DialogEmojiPackDetailsBillingBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivEmoji;

  @NonNull
  public final TextView tvGetNow;

  @NonNull
  public final TextView tvUnlockAll;

  @NonNull
  public final View viewGetNow;

  @NonNull
  public final View viewUnlockAll;

  /**
   * Parameters follow alphabetical field order rather than the slot order the subclass reads them
   * from, so callers must match each view to its name.
   */
  protected DialogEmojiPackDetailsBillingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clContainer, ImageView ivClose, ImageView ivEmoji,
      TextView tvGetNow, TextView tvUnlockAll, View viewGetNow, View viewUnlockAll) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clContainer = clContainer;
    this.ivClose = ivClose;
    this.ivEmoji = ivEmoji;
    this.tvGetNow = tvGetNow;
    this.tvUnlockAll = tvUnlockAll;
    this.viewGetNow = viewGetNow;
    this.viewUnlockAll = viewUnlockAll;
  }

  @NonNull
  public static DialogEmojiPackDetailsBillingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogEmojiPackDetailsBillingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogEmojiPackDetailsBillingBinding>inflateInternal(inflater, 2131558473, root, attachToRoot, component);
  }

  @NonNull
  public static DialogEmojiPackDetailsBillingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogEmojiPackDetailsBillingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attach false gives a detached root with no parent layout parameters,
    // which the caller can place later.
    return ViewDataBinding.<DialogEmojiPackDetailsBillingBinding>inflateInternal(inflater, 2131558473, null, false, component);
  }

  public static DialogEmojiPackDetailsBillingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogEmojiPackDetailsBillingBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (DialogEmojiPackDetailsBillingBinding)bind(component, view, 2131558473);
  }
}
