/*
 * Gives typed, non-null handles on the four views of the pack-details share row: a progress bar, a
 * label and two plain views. Callers get an instance from inflate, which creates the views and
 * binding in one pass, or from bind on a view already inflated from this layout. Both return the
 * concrete subclass, which fills these final fields once in its constructor.
 */
package com.ixlefen.android.emojidiy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;

import com.ixlefen.android.emojidiy.R;

/**
 * Binding for the share row of the pack details list: the add button (background, progress bar,
 * label) and the share button of item_recommend_details_share.
 */
public abstract class ItemRecommendDetailsShareBinding extends ViewDataBinding {
  @NonNull
  public final RoundCornerProgressBar roundCornerProgressBar;

  @NonNull
  public final TextView tvAdded;

  @NonNull
  public final View view;

  @NonNull
  public final View viewShare;

  /**
   * Parameters come in field-name order; the subclass picks each one from its numbered slot, so
   * reordering ids in the layout does not change this signature.
   */
  protected ItemRecommendDetailsShareBinding(Object _bindingComponent, View _root, int _localFieldCount, RoundCornerProgressBar roundCornerProgressBar, TextView tvAdded, View view, View viewShare) {
    super(_bindingComponent, _root, _localFieldCount);
    this.roundCornerProgressBar = roundCornerProgressBar;
    this.tvAdded = tvAdded;
    this.view = view;
    this.viewShare = viewShare;
  }

  @NonNull
  public static ItemRecommendDetailsShareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<ItemRecommendDetailsShareBinding>inflateInternal(inflater, R.layout.item_recommend_details_share, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemRecommendDetailsShareBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless inflation drops the root's layout_ attributes. List rows should pass their parent
    // with attachToRoot false.
    return inflate(inflater, null, false);
  }

  public static ItemRecommendDetailsShareBinding bind(@NonNull View view) {
    return (ItemRecommendDetailsShareBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_recommend_details_share);
  }
}
