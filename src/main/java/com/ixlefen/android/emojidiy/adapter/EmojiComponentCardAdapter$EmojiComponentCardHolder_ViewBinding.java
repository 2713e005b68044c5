/*
 * Fills the nine view fields of a store card holder from its item view and clears them on unbind.
 * Each field is found by id and checked against its widget type, so the card layout must contain
 * every one of these ids. unbind nulls all nine fields and then the target, so a second call
 * throws IllegalStateException.
 */
package com.ixlefen.android.emojidiy.adapter;

import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlefen.android.emojidiy.R;

public class EmojiComponentCardAdapter$EmojiComponentCardHolder_ViewBinding<T extends EmojiComponentCardAdapter.EmojiComponentCardHolder> implements Unbinder {
  protected T target;

  @UiThread
  public EmojiComponentCardAdapter$EmojiComponentCardHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mBaner = Utils.findRequiredViewAsType(source, R.id.emoji_banner, "field 'mBaner'", ImageView.class);
    target.mProgressBarNum = Utils.findRequiredViewAsType(source, R.id.progress_bar_num, "field 'mProgressBarNum'", TextView.class);
    target.mDownload = Utils.findRequiredViewAsType(source, R.id.btn_download, "field 'mDownload'", Button.class);
    // icon_downloaded must be a Button in the layout, not an image view, or this lookup fails.
    target.mIconDownloaded = Utils.findRequiredViewAsType(source, R.id.icon_downloaded, "field 'mIconDownloaded'", Button.class);
    target.mRelativeBar = Utils.findRequiredViewAsType(source, R.id.relative_progress, "field 'mRelativeBar'", RelativeLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    // Here btn_delete must be a Button. The downloaded-card layout binds the same id as a
    // FrameLayout, which works because the two layouts are separate.
    target.mBtnDelete = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'mBtnDelete'", Button.class);
    target.mEmojiName = Utils.findRequiredViewAsType(source, R.id.emoji_name, "field 'mEmojiName'", TextView.class);
    target.mSize = Utils.findRequiredViewAsType(source, R.id.emoji_size, "field 'mSize'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBaner = null;
    target.mProgressBarNum = null;
    target.mDownload = null;
    target.mIconDownloaded = null;
    target.mRelativeBar = null;
    target.mProgressBar = null;
    target.mBtnDelete = null;
    target.mEmojiName = null;
    target.mSize = null;

    this.target = null;
  }
}
