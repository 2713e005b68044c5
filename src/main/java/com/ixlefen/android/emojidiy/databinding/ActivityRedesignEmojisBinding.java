/*
 * Typed handle to the views of the redesign layout, set once through the protected constructor.
 * inflate and bind create the concrete subclass with the data binding library's default component.
 * imageOpView is the app's own StitchEmojiView, so that view in the layout must be of that class
 * for the subclass's cast to succeed.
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
import com.ixlefen.android.emojidiy.view.StitchEmojiView;

/**
 * Binding for the redesign screen (RedesignEmojisActivity): the stitch canvas, its layer buttons and the tabs. The back, title and save ids are the ones its onClick compares.
 */
public abstract class ActivityRedesignEmojisBinding extends ViewDataBinding {
  @NonNull
  public final ImageView deleteBtn;

  @NonNull
  public final ImageView downBtn;

  @NonNull
  public final StitchEmojiView imageOpView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivSave;

  @NonNull
  public final ImageView mirrorBtn;

  @NonNull
  public final RecyclerView tabRecyclerview;

  @NonNull
  public final TextView tagName;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ImageView upBtn;

  /**
   * Ten views, in alphabetical order of field name, stored exactly as the subclass hands them
   * over.
   */
  protected ActivityRedesignEmojisBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView deleteBtn, ImageView downBtn, StitchEmojiView imageOpView, ImageView ivBack, ImageView ivSave, ImageView mirrorBtn, RecyclerView tabRecyclerview, TextView tagName, TextView tvTitle, ImageView upBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deleteBtn = deleteBtn;
    this.downBtn = downBtn;
    this.imageOpView = imageOpView;
    this.ivBack = ivBack;
    this.ivSave = ivSave;
    this.mirrorBtn = mirrorBtn;
    this.tabRecyclerview = tabRecyclerview;
    this.tagName = tagName;
    this.tvTitle = tvTitle;
    this.upBtn = upBtn;
  }

  @NonNull
  public static ActivityRedesignEmojisBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout params and the view is not added to it.
    return ViewDataBinding.<ActivityRedesignEmojisBinding>inflateInternal(inflater, R.layout.activity_redesign_emojis, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityRedesignEmojisBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityRedesignEmojisBinding bind(@NonNull View view) {
    // The view must be the root inflated from activity_redesign_emojis; the result is cast to this
    // type.
    return (ActivityRedesignEmojisBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_redesign_emojis);
  }
}
