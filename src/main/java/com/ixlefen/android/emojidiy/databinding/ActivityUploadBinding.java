/*
 * Holds typed references to the six views of the upload layout and offers the entry points that
 * create them. Callers either inflate the layout through one of the two inflate methods, which go
 * through ViewDataBinding.inflateInternal with R.layout.activity_upload, or wrap an already
 * inflated root with bind. In every case the library builds the concrete subclass, whose
 * constructor fills these final fields once.
 */
package com.ixlefen.android.emojidiy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixlefen.android.emojidiy.R;

/**
 * Binding for the upload screen (common.UploadActivity): the emoji, its name and tag fields and the upload button.
 */
public abstract class ActivityUploadBinding extends ViewDataBinding {
  @NonNull
  public final EditText etUploadName;

  @NonNull
  public final EditText etUploadTag;

  @NonNull
  public final ImageView ivUploadBack;

  @NonNull
  public final ImageView ivUploadEmoji;

  @NonNull
  public final TextView tvUploadBtn;

  @NonNull
  public final TextView tvUploadTitle;

  /**
   * Only subclasses call this. Each view argument is stored once and never reassigned, so a field
   * points at the same view for the binding's whole life.
   */
  protected ActivityUploadBinding(Object _bindingComponent, View _root, int _localFieldCount, EditText etUploadName, EditText etUploadTag, ImageView ivUploadBack, ImageView ivUploadEmoji, TextView tvUploadBtn, TextView tvUploadTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etUploadName = etUploadName;
    this.etUploadTag = etUploadTag;
    this.ivUploadBack = ivUploadBack;
    this.ivUploadEmoji = ivUploadEmoji;
    this.tvUploadBtn = tvUploadBtn;
    this.tvUploadTitle = tvUploadTitle;
  }

  @NonNull
  public static ActivityUploadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<ActivityUploadBinding>inflateInternal(inflater, R.layout.activity_upload, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityUploadBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToRoot false, the root's layout_ attributes are not resolved
    // against any parent, and the caller must attach the returned view itself.
    return inflate(inflater, null, false);
  }

  public static ActivityUploadBinding bind(@NonNull View view) {
    return (ActivityUploadBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_upload);
  }
}
