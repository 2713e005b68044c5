package com.ixlefen.android.emojidiy.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ixlefen.android.emojidiy.R;

/**
 * Assigns each bound view of the store card holder by id; the delete and downloaded views are
 * typed as Button, so the layout must use a Button subclass for them.
 */
public class EmojiComponentCardAdapter$EmojiComponentCardHolder_ViewBinding<T extends EmojiComponentCardAdapter.EmojiComponentCardHolder> implements Unbinder {
  protected T target;

  @UiThread
  public EmojiComponentCardAdapter$EmojiComponentCardHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mBaner = butterknife.a.b_2.a(source, R.id.emoji_banner, "field 'mBaner'", ImageView.class);
    target.mProgressBarNum = butterknife.a.b_2.a(source, R.id.progress_bar_num, "field 'mProgressBarNum'", TextView.class);
    target.mDownload = butterknife.a.b_2.a(source, R.id.btn_download, "field 'mDownload'", Button.class);
    target.mIconDownloaded = butterknife.a.b_2.a(source, R.id.icon_downloaded, "field 'mIconDownloaded'", Button.class);
    target.mRelativeBar = butterknife.a.b_2.a(source, R.id.relative_progress, "field 'mRelativeBar'", RelativeLayout.class);
    target.mProgressBar = butterknife.a.b_2.a(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mBtnDelete = butterknife.a.b_2.a(source, R.id.btn_delete, "field 'mBtnDelete'", Button.class);
    target.mEmojiName = butterknife.a.b_2.a(source, R.id.emoji_name, "field 'mEmojiName'", TextView.class);
    target.mSize = butterknife.a.b_2.a(source, R.id.emoji_size, "field 'mSize'", TextView.class);
  }
}
