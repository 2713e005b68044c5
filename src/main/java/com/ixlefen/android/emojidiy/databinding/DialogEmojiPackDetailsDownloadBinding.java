/*
 * Holds typed references to the views of an emoji pack download dialog, a container plus close,
 * download and emoji images, each set once by the constructor. The inflate overloads build the
 * view tree from one fixed layout id and return this type, and the bind overloads wrap a view
 * already inflated from that same id. Calls without a component forward DataBindingUtil's default
 * component to the deprecated overloads, which do the inflating or binding.
 */
package com.ixlefen.android.emojidiy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class DialogEmojiPackDetailsDownloadBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivDownload;

  @NonNull
  public final ImageView ivEmoji;

  /**
   * Parameters come in alphabetical field order, which differs from the slot order the subclass
   * reads, so each argument is matched by name.
   */
  protected DialogEmojiPackDetailsDownloadBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clContainer, ImageView ivClose, ImageView ivDownload,
      ImageView ivEmoji) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clContainer = clContainer;
    this.ivClose = ivClose;
    this.ivDownload = ivDownload;
    this.ivEmoji = ivEmoji;
  }

  @NonNull
  public static DialogEmojiPackDetailsDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogEmojiPackDetailsDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogEmojiPackDetailsDownloadBinding>inflateInternal(inflater, 2131558474, root, attachToRoot, component);
  }

  @NonNull
  public static DialogEmojiPackDetailsDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogEmojiPackDetailsDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attach false, so the root comes back detached.
    return ViewDataBinding.<DialogEmojiPackDetailsDownloadBinding>inflateInternal(inflater, 2131558474, null, false, component);
  }

  public static DialogEmojiPackDetailsDownloadBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogEmojiPackDetailsDownloadBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view came from the same layout id.
    return (DialogEmojiPackDetailsDownloadBinding)bind(component, view, 2131558474);
  }
}
