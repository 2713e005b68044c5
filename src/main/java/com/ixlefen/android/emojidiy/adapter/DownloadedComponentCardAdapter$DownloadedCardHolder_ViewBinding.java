/*
 * Fills the four view fields of a downloaded-package card holder from its item view and clears
 * them again. The constructor looks up each view by id and checks that it has the expected widget
 * type. unbind nulls the same fields and then drops the target, so a second unbind call fails.
 */
package com.ixlefen.android.emojidiy.adapter;

import androidx.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlefen.android.emojidiy.R;

public class DownloadedComponentCardAdapter$DownloadedCardHolder_ViewBinding<T extends DownloadedComponentCardAdapter.DownloadedCardHolder> implements Unbinder {
  protected T target;

  @UiThread
  public DownloadedComponentCardAdapter$DownloadedCardHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing from the source view or has
    // another type, so the layout must hold all four ids.
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.component_icon, "field 'mIcon'", ImageView.class);
    target.mEmojiName = Utils.findRequiredViewAsType(source, R.id.emoji_name, "field 'mEmojiName'", TextView.class);
    target.mSize = Utils.findRequiredViewAsType(source, R.id.emoji_size, "field 'mSize'", TextView.class);
    target.mDeleteButton = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'mDeleteButton'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIcon = null;
    target.mEmojiName = null;
    target.mSize = null;
    target.mDeleteButton = null;

    this.target = null;
  }
}
