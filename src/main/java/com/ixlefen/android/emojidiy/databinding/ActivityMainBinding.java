/*
 * Typed handle to the three image buttons of the main layout. The fields are set once by the
 * protected constructor, which inflate and bind reach through the data binding library's default
 * component.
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

import com.ixlefen.android.emojidiy.R;

/**
 * Binding for the main screen (main.MainActivity): the three buttons of the bottom bar. Their ids are the ones MainActivity.onClick compares.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivMainAddEmoji;

  @NonNull
  public final ImageView ivMainHome;

  @NonNull
  public final ImageView ivMainMyEmojis;

  /**
   * The three buttons are stored as given; the fields are final, so they stay fixed for the
   * binding's life.
   */
  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivMainAddEmoji, ImageView ivMainHome, ImageView ivMainMyEmojis) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivMainAddEmoji = ivMainAddEmoji;
    this.ivMainHome = ivMainHome;
    this.ivMainMyEmojis = ivMainMyEmojis;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The parent is used only for layout params unless attachToRoot is true.
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityMainBinding bind(@NonNull View view) {
    // The view must be the root of an activity_main inflation, and the result is cast to this
    // type.
    return (ActivityMainBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_main);
  }
}
