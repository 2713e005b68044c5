/*
 * Holds typed references to the views of activity_my_smileys so callers skip findViewById. The
 * fields are final and set once by the protected constructor, which inflate and bind reach through
 * the data binding library's default component.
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

import com.ixlefen.android.emojidiy.R;

/**
 * Binding for the My smileys screen (MySmileysActivity): title bar, the grid and the empty placeholder.
 */
public abstract class ActivityMySmileysBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivEmptyCry;

  @NonNull
  public final ImageView ivOperate;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvEmptyContent;

  @NonNull
  public final TextView tvEmptyTitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Seven views, in alphabetical order of their field names, as the subclass supplies them from
   * its slot array.
   */
  protected ActivityMySmileysBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivBack, ImageView ivEmptyCry, ImageView ivOperate, RecyclerView recyclerView, TextView tvEmptyContent, TextView tvEmptyTitle, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.ivEmptyCry = ivEmptyCry;
    this.ivOperate = ivOperate;
    this.recyclerView = recyclerView;
    this.tvEmptyContent = tvEmptyContent;
    this.tvEmptyTitle = tvEmptyTitle;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ActivityMySmileysBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false, root only provides layout params and the new view stays detached.
    return ViewDataBinding.<ActivityMySmileysBinding>inflateInternal(inflater, R.layout.activity_my_smileys, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMySmileysBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent at all.
    return inflate(inflater, null, false);
  }

  public static ActivityMySmileysBinding bind(@NonNull View view) {
    // The view must be the root inflated from activity_my_smileys; the library's result is cast to
    // this binding type.
    return (ActivityMySmileysBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_my_smileys);
  }
}
