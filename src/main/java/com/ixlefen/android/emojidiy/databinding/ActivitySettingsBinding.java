/*
 * Typed handle to the settings layout's rows, with an icon and a label for each action, plus the
 * back icon, title, version text and a share switch image. The fields are set once by the
 * protected constructor, which inflate and bind reach through the data binding library's default
 * component.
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
 * Binding for the settings screen (common.SettingsActivity): one icon and one label a row.
 */
public abstract class ActivitySettingsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivSettingsBack;

  @NonNull
  public final ImageView ivSettingsFeedback;

  @NonNull
  public final ImageView ivSettingsNoAds;

  @NonNull
  public final ImageView ivSettingsPrivacyPolicy;

  @NonNull
  public final ImageView ivSettingsRateUs;

  @NonNull
  public final ImageView ivSettingsShareBg;

  @NonNull
  public final ImageView ivSettingsShareBgSwitch;

  @NonNull
  public final ImageView ivSettingsToGp;

  @NonNull
  public final TextView tvSettingsFeedback;

  @NonNull
  public final TextView tvSettingsNoAds;

  @NonNull
  public final TextView tvSettingsPrivacyPolicy;

  @NonNull
  public final TextView tvSettingsRateUs;

  @NonNull
  public final TextView tvSettingsShareBg;

  @NonNull
  public final TextView tvSettingsTitle;

  @NonNull
  public final TextView tvSettingsVersion;

  @NonNull
  public final TextView tvTurnToGp;

  /**
   * Sixteen views: eight ImageViews then eight TextViews, each group in alphabetical order of
   * field name. The subclass passes slots 1 to 16 in exactly this order.
   */
  protected ActivitySettingsBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivSettingsBack, ImageView ivSettingsFeedback, ImageView ivSettingsNoAds, ImageView ivSettingsPrivacyPolicy, ImageView ivSettingsRateUs, ImageView ivSettingsShareBg, ImageView ivSettingsShareBgSwitch, ImageView ivSettingsToGp, TextView tvSettingsFeedback, TextView tvSettingsNoAds, TextView tvSettingsPrivacyPolicy, TextView tvSettingsRateUs, TextView tvSettingsShareBg, TextView tvSettingsTitle, TextView tvSettingsVersion, TextView tvTurnToGp) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivSettingsBack = ivSettingsBack;
    this.ivSettingsFeedback = ivSettingsFeedback;
    this.ivSettingsNoAds = ivSettingsNoAds;
    this.ivSettingsPrivacyPolicy = ivSettingsPrivacyPolicy;
    this.ivSettingsRateUs = ivSettingsRateUs;
    this.ivSettingsShareBg = ivSettingsShareBg;
    this.ivSettingsShareBgSwitch = ivSettingsShareBgSwitch;
    this.ivSettingsToGp = ivSettingsToGp;
    this.tvSettingsFeedback = tvSettingsFeedback;
    this.tvSettingsNoAds = tvSettingsNoAds;
    this.tvSettingsPrivacyPolicy = tvSettingsPrivacyPolicy;
    this.tvSettingsRateUs = tvSettingsRateUs;
    this.tvSettingsShareBg = tvSettingsShareBg;
    this.tvSettingsTitle = tvSettingsTitle;
    this.tvSettingsVersion = tvSettingsVersion;
    this.tvTurnToGp = tvTurnToGp;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false, root is used only for layout params and the new view is not
    // attached.
    return ViewDataBinding.<ActivitySettingsBinding>inflateInternal(inflater, R.layout.activity_settings, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent.
    return inflate(inflater, null, false);
  }

  public static ActivitySettingsBinding bind(@NonNull View view) {
    // The view must be the root inflated from activity_settings; the result is cast to this
    // binding type.
    return (ActivitySettingsBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_settings);
  }
}
