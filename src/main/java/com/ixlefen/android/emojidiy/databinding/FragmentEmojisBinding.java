/*
 * Holds typed references to the seven named views of the fragment_emojis layout and offers static
 * factories that either inflate that layout or bind a view already inflated from it. Each factory
 * path ends in a ViewDataBinding helper given R.layout.fragment_emojis, and the result is cast to
 * this type. Overloads without a component argument fill in DataBindingUtil's default component.
 */
package com.ixlefen.android.emojidiy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlefen.android.emojidiy.R;

public abstract class FragmentEmojisBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivEmptyArrow;

  @NonNull
  public final ImageView ivEmptyCry;

  @NonNull
  public final ImageView ivKeyboard;

  @NonNull
  public final RecyclerView rvEmojis;

  @NonNull
  public final TextView tvEmptyContent;

  @NonNull
  public final TextView tvEmptyTitle;

  @NonNull
  public final AppCompatTextView tvKeyboard;

  /**
   * The subclass calls this once it has located the views. Each view argument is stored in a final
   * field, so the references stay fixed for the life of the binding.
   */
  protected FragmentEmojisBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivEmptyArrow, ImageView ivEmptyCry, ImageView ivKeyboard, RecyclerView rvEmojis,
      TextView tvEmptyContent, TextView tvEmptyTitle, AppCompatTextView tvKeyboard) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivEmptyArrow = ivEmptyArrow;
    this.ivEmptyCry = ivEmptyCry;
    this.ivKeyboard = ivKeyboard;
    this.rvEmojis = rvEmojis;
    this.tvEmptyContent = tvEmptyContent;
    this.tvEmptyTitle = tvEmptyTitle;
    this.tvKeyboard = tvKeyboard;
  }

  /**
   * Wraps a view already inflated from fragment_emojis, delegating to the deprecated overload with
   * the default component.
   */
  public static FragmentEmojisBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentEmojisBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentEmojisBinding)bind(component, view, R.layout.fragment_emojis);
  }

  /**
   * Inflates with no parent and no attachment, going through the deprecated component overload
   * below.
   */
  @NonNull
  public static FragmentEmojisBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentEmojisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentEmojisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentEmojisBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_emojis, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentEmojisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns the view unattached and without layout
    // parameters from a parent.
    return (FragmentEmojisBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_emojis, null, false, component);
  }
}
