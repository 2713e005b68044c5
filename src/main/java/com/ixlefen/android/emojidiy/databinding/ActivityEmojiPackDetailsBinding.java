/*
 * Typed view holder for the activity_emoji_pack_details layout: a back icon, a title, a divider
 * and a recycler view, exposed as final fields. The public inflate and bind overloads supply the
 * default data-binding component to deprecated overloads. Those overloads pass the layout id to
 * ViewDataBinding.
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

public abstract class ActivityEmojiPackDetailsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivLibraryBack;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvLibraryTitle;

  @NonNull
  public final View viewLibraryDivider;

  /**
   * Each view field is set exactly once. _localFieldCount is forwarded to ViewDataBinding, and the
   * Impl passes 0.
   */
  protected ActivityEmojiPackDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivLibraryBack, RecyclerView recyclerView, TextView tvLibraryTitle,
      View viewLibraryDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivLibraryBack = ivLibraryBack;
    this.recyclerView = recyclerView;
    this.tvLibraryTitle = tvLibraryTitle;
    this.viewLibraryDivider = viewLibraryDivider;
  }

  /**
   * When attachToRoot is true and root is non-null, the inflated view is added to root. root may
   * be null.
   */
  @NonNull
  public static ActivityEmojiPackDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityEmojiPackDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root element's layout_ attributes are not applied against a
    // container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityEmojiPackDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivityEmojiPackDetailsBinding)ViewDataBinding.<ActivityEmojiPackDetailsBinding>inflateInternal(inflater, R.layout.activity_emoji_pack_details, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityEmojiPackDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ActivityEmojiPackDetailsBinding)ViewDataBinding.<ActivityEmojiPackDetailsBinding>inflateInternal(inflater, R.layout.activity_emoji_pack_details, null, false, component);
  }

  /**
   * Expects the root view of activity_emoji_pack_details, since that layout id is what the lookup
   * uses.
   */
  public static ActivityEmojiPackDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityEmojiPackDetailsBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityEmojiPackDetailsBinding)bind(component, view, R.layout.activity_emoji_pack_details);
  }
}
