/*
 * Fills and clears the single icon field of an emoji detail holder. The constructor looks up
 * emoji_icon as an ImageView and fails if it is missing. unbind nulls the field and then the
 * target, so a second unbind throws.
 */
package com.ixlefen.android.emojidiy.adapter;

import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlefen.android.emojidiy.R;

public class EmojiDetailAdapter$EmojiDetailHolder_ViewBinding<T extends EmojiDetailAdapter.EmojiDetailHolder> implements Unbinder {
  protected T target;

  @UiThread
  public EmojiDetailAdapter$EmojiDetailHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mIcon = Utils.findRequiredViewAsType(source, R.id.emoji_icon, "field 'mIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIcon = null;

    this.target = null;
  }
}
