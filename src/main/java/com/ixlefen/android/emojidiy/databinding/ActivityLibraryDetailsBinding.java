/*
 * Holds typed references to the views of the library details layout, so callers can use fields
 * instead of findViewById. The two inflate overloads and bind all go through the data binding
 * library with its default component. The library builds the concrete subclass, and that subclass
 * hands each view to the protected constructor. Each field is final and set exactly once there.
 */
package com.ixlefen.android.emojidiy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixlefen.android.emojidiy.R;

/**
 * Binding for the library details sheet (LibraryDetailsActivity): the part preview, its buttons, the download progress and the ad slot.
 */
public abstract class ActivityLibraryDetailsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView btnDelete;

  @NonNull
  public final TextView btnDownload;

  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final ConstraintLayout contentContainerLayout;

  @NonNull
  public final FrameLayout flAd;

  @NonNull
  public final ImageView ivEmoji;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView progressBarNum;

  @NonNull
  public final RelativeLayout rlProgress;

  /**
   * Views arrive in the order the subclass passes them and are stored unchanged. _localFieldCount
   * is the number of observed fields, and the subclass passes 0.
   */
  protected ActivityLibraryDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView btnBack, TextView btnDelete, TextView btnDownload, ConstraintLayout containerLayout, ConstraintLayout contentContainerLayout, FrameLayout flAd, ImageView ivEmoji, ProgressBar progressBar, TextView progressBarNum, RelativeLayout rlProgress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.btnDelete = btnDelete;
    this.btnDownload = btnDownload;
    this.containerLayout = containerLayout;
    this.contentContainerLayout = contentContainerLayout;
    this.flAd = flAd;
    this.ivEmoji = ivEmoji;
    this.progressBar = progressBar;
    this.progressBarNum = progressBarNum;
    this.rlProgress = rlProgress;
  }

  @NonNull
  public static ActivityLibraryDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // When attachToRoot is false, root only supplies layout params and the inflated view is not
    // added to it.
    return ViewDataBinding.<ActivityLibraryDetailsBinding>inflateInternal(inflater, R.layout.activity_library_details, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityLibraryDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the view has no parent layout params until someone adds it to a
    // container.
    return inflate(inflater, null, false);
  }

  public static ActivityLibraryDetailsBinding bind(@NonNull View view) {
    // view must be the root of a view inflated from activity_library_details, and the library's
    // result is cast to this type.
    return (ActivityLibraryDetailsBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_library_details);
  }
}
