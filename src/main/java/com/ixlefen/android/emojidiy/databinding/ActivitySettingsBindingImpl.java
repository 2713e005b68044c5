/*
 * Binds the settings layout. Sixteen views with ids are collected into slots 1 to 16, and the
 * root, a LinearLayout here rather than a ConstraintLayout, goes into slot 0 and is kept
 * privately. The constructor passes the slots straight through in order. The rebind cycle only
 * sets and clears one dirty bit, since no variables are bound.
 */
package com.ixlefen.android.emojidiy.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixlefen.android.emojidiy.R;

/**
 * Binding with no variables; executeBindings only clears the dirty flags.
 */
public class ActivitySettingsBindingImpl extends ActivitySettingsBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slots 1 to 8 are the image views and 9 to 16 the labels, matching the parent's parameter
    // order. The 16 ids plus the root give the 17 passed to mapBindings.
    sViewsWithIds.put(R.id.iv_settings_back, 1);
    sViewsWithIds.put(R.id.iv_settings_feedback, 2);
    sViewsWithIds.put(R.id.iv_settings_no_ads, 3);
    sViewsWithIds.put(R.id.iv_settings_privacy_policy, 4);
    sViewsWithIds.put(R.id.iv_settings_rate_us, 5);
    sViewsWithIds.put(R.id.iv_settings_share_bg, 6);
    sViewsWithIds.put(R.id.iv_settings_share_bg_switch, 7);
    sViewsWithIds.put(R.id.iv_settings_to_gp, 8);
    sViewsWithIds.put(R.id.tv_settings_feedback, 9);
    sViewsWithIds.put(R.id.tv_settings_no_ads, 10);
    sViewsWithIds.put(R.id.tv_settings_privacy_policy, 11);
    sViewsWithIds.put(R.id.tv_settings_rate_us, 12);
    sViewsWithIds.put(R.id.tv_settings_share_bg, 13);
    sViewsWithIds.put(R.id.tv_settings_title, 14);
    sViewsWithIds.put(R.id.tv_settings_version, 15);
    sViewsWithIds.put(R.id.tv_turn_to_gp, 16);
  }

  @NonNull
  private final LinearLayout mboundView0;

  public ActivitySettingsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
  }

  private ActivitySettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
      , (ImageView) bindings[1]
      , (ImageView) bindings[2]
      , (ImageView) bindings[3]
      , (ImageView) bindings[4]
      , (ImageView) bindings[5]
      , (ImageView) bindings[6]
      , (ImageView) bindings[7]
      , (ImageView) bindings[8]
      , (TextView) bindings[9]
      , (TextView) bindings[10]
      , (TextView) bindings[11]
      , (TextView) bindings[12]
      , (TextView) bindings[13]
      , (TextView) bindings[14]
      , (TextView) bindings[15]
      , (TextView) bindings[16]
      );
    // The root is cast to LinearLayout, so a layout whose root has another type fails here with a
    // ClassCastException.
    this.mboundView0 = (LinearLayout) bindings[0];
    // Removes the root's mapping tag, then setRootTag records this binding on the root view.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    // Schedules a pass that ends in executeBindings, which only resets the flag.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

  /**
   * Starts with all bits set. The constructor's invalidateAll leaves 0x1, and executeBindings
   * clears it to 0, so hasPendingBindings turns false.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
}
