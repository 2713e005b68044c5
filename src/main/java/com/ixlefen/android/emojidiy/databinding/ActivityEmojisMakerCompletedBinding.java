/*
 * Exposes the three views of the completed-screen layout as typed fields: an ImageView, a
 * RecyclerView and a plain View. Static factories inflate the layout or bind to existing views. As
 * in the maker binding, the overloads without a component fill in DataBindingUtil's default
 * component and pass it to versions that call the library with this layout's fixed id.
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
import androidx.recyclerview.widget.RecyclerView;

public abstract class ActivityEmojisMakerCompletedBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivHome;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View viewDivider;

  /**
   * Fields are assigned by parameter position. The subclass passes slots 1, 3 and 2 in that order,
   * so this parameter list and the subclass call must change together.
   */
  protected ActivityEmojisMakerCompletedBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivHome, RecyclerView recyclerView, View viewDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivHome = ivHome;
    this.recyclerView = recyclerView;
    this.viewDivider = viewDivider;
  }

  @NonNull
  public static ActivityEmojisMakerCompletedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityEmojisMakerCompletedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // This layout id differs from the maker screen's, so each binding class inflates only its own
    // layout.
    return ViewDataBinding.<ActivityEmojisMakerCompletedBinding>inflateInternal(inflater, 2131558431, parent, attachToParent, component);
  }

  @NonNull
  public static ActivityEmojisMakerCompletedBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is returned unattached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityEmojisMakerCompletedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityEmojisMakerCompletedBinding>inflateInternal(inflater, 2131558431, null, false, component);
  }

  /**
   * For a view that was already inflated from this layout.
   */
  public static ActivityEmojisMakerCompletedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityEmojisMakerCompletedBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityEmojisMakerCompletedBinding)bind(component, view, 2131558431);
  }
}
