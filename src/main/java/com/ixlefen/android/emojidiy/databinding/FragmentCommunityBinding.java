/*
 * Exposes the community screen's SwipeRefreshLayout and the RecyclerView it wraps as final fields,
 * plus the inflate and bind paths for R.layout.fragment_community. Both inflate overloads reach
 * inflateInternal with the default binding component. bind attaches to an existing tree from the
 * same layout, and the concrete subclass sets both fields once, in its constructor.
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

/**
 * Binding for the community tab (CommunityFragment): the refreshable grid.
 */
public abstract class FragmentCommunityBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  protected FragmentCommunityBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recyclerView, SwipeRefreshLayout swipeRefreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @NonNull
  public static FragmentCommunityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // A non-null root lets the layout_ attributes of the inflated root be resolved against that
    // parent, even when attachToRoot is false.
    return ViewDataBinding.<FragmentCommunityBinding>inflateInternal(inflater, R.layout.fragment_community, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentCommunityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentCommunityBinding bind(@NonNull View view) {
    return (FragmentCommunityBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_community);
  }
}
