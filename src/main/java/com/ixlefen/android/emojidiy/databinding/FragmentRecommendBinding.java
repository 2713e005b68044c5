/*
 * Holds the recommend screen's SwipeRefreshLayout, the AutoMoreRecyclerView inside it and an
 * EmptyOrExceptionLayout, and provides inflate and bind for R.layout.fragment_recommend. Both
 * inflate overloads go through inflateInternal with the default binding component, and bind wraps
 * an existing tree from the same layout. The concrete subclass fills all three final fields once.
 */
package com.ixlefen.android.emojidiy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixlefen.android.emojidiy.R;
import com.ixlefen.android.emojidiy.view.AutoMoreRecyclerView;
import com.ixlefen.android.emojidiy.view.EmptyOrExceptionLayout;

/**
 * Binding for the recommend tab (RecommendFragment): the refreshable list with load more and its empty or error page.
 */
public abstract class FragmentRecommendBinding extends ViewDataBinding {
  /**
   * This field and recyclerView are typed as the app's own view classes. The subclass casts to
   * these types, so inflation fails with a cast error if the layout declares a different class for
   * either id.
   */
  @NonNull
  public final EmptyOrExceptionLayout emptyOrException;

  @NonNull
  public final AutoMoreRecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  protected FragmentRecommendBinding(Object _bindingComponent, View _root, int _localFieldCount, EmptyOrExceptionLayout emptyOrException, AutoMoreRecyclerView recyclerView, SwipeRefreshLayout swipeRefreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyOrException = emptyOrException;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @NonNull
  public static FragmentRecommendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<FragmentRecommendBinding>inflateInternal(inflater, R.layout.fragment_recommend, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentRecommendBinding bind(@NonNull View view) {
    return (FragmentRecommendBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_recommend);
  }
}
