/*
 * Exposes the six views of the library layout as typed fields, including a SwipeRefreshLayout, a
 * RecyclerView and a custom EmptyOrExceptionLayout. Static factories either inflate that layout or
 * bind to views that already exist. The overloads without a component fill in DataBindingUtil's
 * default component and pass it to versions that give the library this layout's fixed id.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixlefen.android.emojidiy.view.EmptyOrExceptionLayout;

public abstract class ActivityLibraryBinding extends ViewDataBinding {
  @NonNull
  public final EmptyOrExceptionLayout emptyOrException;

  @NonNull
  public final ImageView ivLibraryBack;

  /**
   * Held as RecyclerView, so callers can attach an adapter and layout manager directly.
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Typed as SwipeRefreshLayout so callers can set the refresh listener and refreshing state
   * without a cast.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView tvLibraryTitle;

  @NonNull
  public final View viewLibraryDivider;

  /**
   * Each view goes into the field of the same name by position. The subclass passes slots 6, 1, 5,
   * 4, 2 and 3 in this order, so the two lists must change together.
   */
  protected ActivityLibraryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EmptyOrExceptionLayout emptyOrException, ImageView ivLibraryBack, RecyclerView recyclerView,
      SwipeRefreshLayout swipeRefreshLayout, TextView tvLibraryTitle, View viewLibraryDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyOrException = emptyOrException;
    this.ivLibraryBack = ivLibraryBack;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tvLibraryTitle = tvLibraryTitle;
    this.viewLibraryDivider = viewLibraryDivider;
  }

  @NonNull
  public static ActivityLibraryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityLibraryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // The layout id here is different from the other two bindings, so this class inflates only the
    // library layout.
    return ViewDataBinding.<ActivityLibraryBinding>inflateInternal(inflater, 2131558432, parent, attachToParent, component);
  }

  @NonNull
  public static ActivityLibraryBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root comes back detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityLibraryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityLibraryBinding>inflateInternal(inflater, 2131558432, null, false, component);
  }

  public static ActivityLibraryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLibraryBinding bind(@NonNull View view, @Nullable Object component) {
    // Uses the same layout id, so the library selects the binding class for this layout.
    return (ActivityLibraryBinding)bind(component, view, 2131558432);
  }
}
