package com.ixlefen.android.emojidiy.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ixlefen.android.emojidiy.R;

/**
 * Assigns each bound view of the holder by id; the type named with each field must match the
 * layout's view type.
 */
public class DownloadedComponentCardAdapter$DownloadedCardHolder_ViewBinding<T extends DownloadedComponentCardAdapter.DownloadedCardHolder> implements Unbinder {
  protected T target;

  @UiThread
  public DownloadedComponentCardAdapter$DownloadedCardHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The field description string labels this field if the view cannot be found or cast.
    target.mIcon = butterknife.a.b_2.a(source, R.id.component_icon, "field 'mIcon'", ImageView.class);
    target.mEmojiName = butterknife.a.b_2.a(source, R.id.emoji_name, "field 'mEmojiName'", TextView.class);
    target.mSize = butterknife.a.b_2.a(source, R.id.emoji_size, "field 'mSize'", TextView.class);
    target.mDeleteButton = butterknife.a.b_2.a(source, R.id.btn_delete, "field 'mDeleteButton'", FrameLayout.class);
  }
}
