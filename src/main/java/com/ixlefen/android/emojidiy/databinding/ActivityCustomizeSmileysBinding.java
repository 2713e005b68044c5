/*
 * Typed view holder for the activity_customize_smileys layout: it exposes the layout's child views
 * as final fields and offers static inflate and bind entry points. The public overloads fill in
 * the default data-binding component. They then call deprecated overloads that take the component
 * explicitly and hand the layout id to ViewDataBinding.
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
import com.ixlefen.android.emojidiy.view.GalleryOpView;

/**
 * Abstract, so instances come from inflate or bind. ActivityCustomizeSmileysBindingImpl fills
 * these fields from the views it maps.
 */
public abstract class ActivityCustomizeSmileysBinding extends ViewDataBinding {
  @NonNull
  public final GalleryOpView galleryOp;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivOperate;

  @NonNull
  public final ImageView ivSmileysGallery;

  @NonNull
  public final ImageView ivSmileysSettings;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewDivider;

  /**
   * Each view field is assigned exactly once, here. _localFieldCount goes to ViewDataBinding; the
   * Impl passes 0 because it observes no fields.
   */
  protected ActivityCustomizeSmileysBinding(Object _bindingComponent, View _root, int _localFieldCount,
      GalleryOpView galleryOp, ImageView ivBack, ImageView ivOperate, ImageView ivSmileysGallery,
      ImageView ivSmileysSettings, RecyclerView recyclerView, TextView tvTitle, View viewDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.galleryOp = galleryOp;
    this.ivBack = ivBack;
    this.ivOperate = ivOperate;
    this.ivSmileysGallery = ivSmileysGallery;
    this.ivSmileysSettings = ivSmileysSettings;
    this.recyclerView = recyclerView;
    this.tvTitle = tvTitle;
    this.viewDivider = viewDivider;
  }

  /**
   * attachToRoot follows LayoutInflater rules: when it is true and root is non-null, the inflated
   * view is added to root. root may be null.
   */
  @NonNull
  public static ActivityCustomizeSmileysBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent, so the root element's layout_ attributes are not resolved against any
   * container.
   */
  @NonNull
  public static ActivityCustomizeSmileysBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCustomizeSmileysBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return (ActivityCustomizeSmileysBinding)ViewDataBinding.<ActivityCustomizeSmileysBinding>inflateInternal(inflater, R.layout.activity_customize_smileys, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityCustomizeSmileysBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return (ActivityCustomizeSmileysBinding)ViewDataBinding.<ActivityCustomizeSmileysBinding>inflateInternal(inflater, R.layout.activity_customize_smileys, null, false, component);
  }

  /**
   * Expects the root view of activity_customize_smileys, since that layout id is what the lookup
   * uses.
   */
  public static ActivityCustomizeSmileysBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCustomizeSmileysBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityCustomizeSmileysBinding)bind(component, view, R.layout.activity_customize_smileys);
  }
}
