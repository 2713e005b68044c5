/*
 * Binds the emoji preview image and the name and tag text fields into the target activity, and
 * calls its no-argument onUpload when the upload button is tapped.
 */
package com.ixlefen.android.emojidiy.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlefen.android.emojidiy.R;

public class LabelledActivity_ViewBinding<T extends LabelledActivity> extends BaseActivity_ViewBinding<T> {
  private View uploadButtonView;

  @UiThread
  public LabelledActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.mEmoji = Utils.findRequiredViewAsType(source, R.id.emoji, "field 'mEmoji'", ImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'mName'", EditText.class);
    target.mTag = Utils.findRequiredViewAsType(source, R.id.edit_tag, "field 'mTag'", EditText.class);
    uploadButtonView = Utils.findRequiredView(source, R.id.btn_upload, "method 'onUpload'");
    uploadButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0) {
        // The tapped view p0 is dropped because onUpload takes no parameters; the debouncing
        // wrapper still limits rapid repeated taps to one call.
        target.onUpload();
      }
    });
  }
}
