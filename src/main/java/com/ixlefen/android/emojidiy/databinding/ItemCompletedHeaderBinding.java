/*
 * Exposes the six views of the item_completed_header layout as final typed fields: an ad frame, an
 * animation view, two action labels and two page-status labels. Instances come from inflating the
 * layout under an optional parent or from binding a view already inflated from it. Both paths use
 * the default binding component and return the subclass that fills these fields.
 */
package com.ixlefen.android.emojidiy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.ixlefen.android.emojidiy.R;

/**
 * Binding for item_completed_header.xml: the views that the code binds.
 */
public abstract class ItemCompletedHeaderBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flAdContainer;

  @NonNull
  public final LottieAnimationView lottieAnimationView;

  @NonNull
  public final TextView tvMakeMore;

  @NonNull
  public final TextView tvMyEmojis;

  @NonNull
  public final TextView tvPageRetry;

  @NonNull
  public final TextView tvPageState;

  /**
   * Parameter order follows the field names alphabetically, not the slot order the subclass reads
   * them from, so each argument must be matched by type and meaning.
   */
  protected ItemCompletedHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flAdContainer, LottieAnimationView lottieAnimationView, TextView tvMakeMore,
      TextView tvMyEmojis, TextView tvPageRetry, TextView tvPageState) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flAdContainer = flAdContainer;
    this.lottieAnimationView = lottieAnimationView;
    this.tvMakeMore = tvMakeMore;
    this.tvMyEmojis = tvMyEmojis;
    this.tvPageRetry = tvPageRetry;
    this.tvPageState = tvPageState;
  }

  @NonNull
  public static ItemCompletedHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ItemCompletedHeaderBinding>inflateInternal(inflater, R.layout.item_completed_header, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemCompletedHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemCompletedHeaderBinding bind(@NonNull View view) {
    // Builds the binding for a view already inflated from item_completed_header rather than
    // inflating a new one.
    return (ItemCompletedHeaderBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_completed_header);
  }
}
