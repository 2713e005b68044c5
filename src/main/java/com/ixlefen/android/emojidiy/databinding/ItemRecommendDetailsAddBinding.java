/*
 * Exposes the single RoundCornerProgressBar of item_recommend_details_add as a public final field.
 * Instances are built by inflating that layout or by attaching to an existing root of it, always
 * through the default binding component. The concrete subclass supplies the bar it finds by id.
 */
package com.ixlefen.android.emojidiy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;

import com.ixlefen.android.emojidiy.R;

/**
 * Binding for the add row of the pack details list: the adding progress bar of
 * item_recommend_details_add.
 */
public abstract class ItemRecommendDetailsAddBinding extends ViewDataBinding {
  @NonNull
  public final RoundCornerProgressBar roundCornerProgressBar;

  /**
   * The progress bar is stored once and never replaced.
   */
  protected ItemRecommendDetailsAddBinding(Object _bindingComponent, View _root, int _localFieldCount, RoundCornerProgressBar roundCornerProgressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.roundCornerProgressBar = roundCornerProgressBar;
  }

  @NonNull
  public static ItemRecommendDetailsAddBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false, root only provides layout parameters and the view stays detached.
    return ViewDataBinding.<ItemRecommendDetailsAddBinding>inflateInternal(inflater, R.layout.item_recommend_details_add, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemRecommendDetailsAddBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must add the view to a container.
    return inflate(inflater, null, false);
  }

  public static ItemRecommendDetailsAddBinding bind(@NonNull View view) {
    // Requires the root of an item_recommend_details_add layout; the result is cast to this type.
    return (ItemRecommendDetailsAddBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_recommend_details_add);
  }
}
