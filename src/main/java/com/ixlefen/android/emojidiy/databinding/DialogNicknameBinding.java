/*
 * Exposes the nickname dialog's input field and its two text buttons as final fields, and provides
 * the inflate and bind entry points for R.layout.dialog_nickname. Both inflate overloads end in
 * inflateInternal with the default binding component. bind attaches to a view tree already built
 * from the same layout, and the library supplies the concrete subclass that fills the fields.
 */
package com.ixlefen.android.emojidiy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixlefen.android.emojidiy.R;

/**
 * Binding for dialog_nickname.xml: the views that the code binds.
 */
public abstract class DialogNicknameBinding extends ViewDataBinding {
  @NonNull
  public final EditText etNickname;

  @NonNull
  public final TextView tvClose;

  @NonNull
  public final TextView tvSave;

  protected DialogNicknameBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etNickname, TextView tvClose, TextView tvSave) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etNickname = etNickname;
    this.tvClose = tvClose;
    this.tvSave = tvSave;
  }

  @NonNull
  public static DialogNicknameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<DialogNicknameBinding>inflateInternal(inflater, R.layout.dialog_nickname, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogNicknameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogNicknameBinding bind(@NonNull View view) {
    // The view has to be the root of a dialog_nickname tree, and the returned binding is cast
    // straight to this type.
    return (DialogNicknameBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_nickname);
  }
}
