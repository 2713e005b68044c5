/*
 * Stores the PNG share switch button from the source layout in the target activity's field. No
 * click listener is attached to it in this binding.
 */
package com.ixlefen.android.emojidiy.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;

import butterknife.internal.Utils;

import com.ixlefen.android.emojidiy.R;

public class SettingActivity_ViewBinding<T extends SettingActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public SettingActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.mSharePngSwitch = Utils.findRequiredViewAsType(source, R.id.sharePngSwitch, "field 'mSharePngSwitch'", ImageButton.class);
  }
}
