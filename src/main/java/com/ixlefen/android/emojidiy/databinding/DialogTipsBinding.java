/*
 * Gives typed access to the tips dialog's title, content and its yes and no text views, and
 * supplies the inflate and bind paths for R.layout.dialog_tips. inflate goes through
 * inflateInternal with the default binding component, and bind wraps an already inflated root. In
 * both cases the concrete subclass assigns the four final fields once, in its constructor.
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

import com.ixlefen.android.emojidiy.R;

/**
 * Binding for dialog_tips.xml: the views that the code binds.
 */
public abstract class DialogTipsBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvNo;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvYes;

  protected DialogTipsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvContent, TextView tvNo, TextView tvTitle, TextView tvYes) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvContent = tvContent;
    this.tvNo = tvNo;
    this.tvTitle = tvTitle;
    this.tvYes = tvYes;
  }

  @NonNull
  public static DialogTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<DialogTipsBinding>inflateInternal(inflater, R.layout.dialog_tips, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogTipsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and does not attach, so the caller must add the root view itself, and the
    // root's layout_ attributes are not applied against a parent.
    return inflate(inflater, null, false);
  }

  public static DialogTipsBinding bind(@NonNull View view) {
    return (DialogTipsBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_tips);
  }
}
