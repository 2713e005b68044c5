/*
 * Gives typed access to the three views of the fragment_library layout: a SwipeRefreshLayout,
 * which the subclass takes as the layout root, a RecyclerView and an EmptyOrExceptionLayout. It
 * also offers static factories to inflate or bind that layout. All factories reach a
 * ViewDataBinding helper with R.layout.fragment_library and cast the outcome to this type.
 */
package com.ixlefen.android.emojidiy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixlefen.android.emojidiy.R;
import com.ixlefen.android.emojidiy.view.EmptyOrExceptionLayout;

public abstract class FragmentLibraryBinding extends ViewDataBinding {
  @NonNull
  public final EmptyOrExceptionLayout emptyOrException;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Stores the three views in final fields. Unlike the other bindings in this document, the root
   * view is itself one of them, swipeRefreshLayout.
   */
  protected FragmentLibraryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EmptyOrExceptionLayout emptyOrException, RecyclerView recyclerView,
      SwipeRefreshLayout swipeRefreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyOrException = emptyOrException;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  public static FragmentLibraryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLibraryBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentLibraryBinding)bind(component, view, R.layout.fragment_library);
  }

  /**
   * Inflates unattached with the default component, via the deprecated component overload.
   */
  @NonNull
  public static FragmentLibraryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentLibraryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * A non-null root with attachToRoot false only lends layout parameters. With true, the inflated
   * view is also added to root.
   */
  @Deprecated
  @NonNull
  public static FragmentLibraryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentLibraryBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_library, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentLibraryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (FragmentLibraryBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_library, null, false, component);
  }
}
