/*
 * Gives typed, non-null handles on the four views of the pack-details header row, so callers need
 * no findViewById. An instance comes from inflate, which builds the view tree and its binding
 * together, or from bind on a view already inflated from this layout. Either way the concrete
 * subclass is returned, and this constructor assigns the fields exactly once.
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

import com.ixlefen.android.emojidiy.R;

/**
 * Binding for the header row of the pack details list: tray image, animated badge, name and editor
 * of item_recommend_details_emoji.
 */
public abstract class ItemRecommendDetailsEmojiBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivHeaderAnimated;

  @NonNull
  public final ImageView ivHeaderEmoji;

  @NonNull
  public final TextView tvHeaderEditor;

  @NonNull
  public final TextView tvHeaderName;

  /**
   * The views arrive in field-name order, not layout order. The subclass maps its numbered id
   * slots onto these parameters, so the two orders need not match.
   */
  protected ItemRecommendDetailsEmojiBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivHeaderAnimated, ImageView ivHeaderEmoji, TextView tvHeaderEditor, TextView tvHeaderName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivHeaderAnimated = ivHeaderAnimated;
    this.ivHeaderEmoji = ivHeaderEmoji;
    this.tvHeaderEditor = tvHeaderEditor;
    this.tvHeaderName = tvHeaderName;
  }

  @NonNull
  public static ItemRecommendDetailsEmojiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<ItemRecommendDetailsEmojiBinding>inflateInternal(inflater, R.layout.item_recommend_details_emoji, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemRecommendDetailsEmojiBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have nothing to be read against and are
    // dropped. A row inside a list should use the three-argument form with its parent and false.
    return inflate(inflater, null, false);
  }

  public static ItemRecommendDetailsEmojiBinding bind(@NonNull View view) {
    return (ItemRecommendDetailsEmojiBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_recommend_details_emoji);
  }
}
