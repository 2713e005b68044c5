/*
 * Concrete smiley-cell binding over a three-slot array: the FrameLayout root and the two image
 * views. It has no variables, so setVariable stores nothing and executeBindings only resets the
 * flag. Construction leaves one pass pending through invalidateAll, and that pass clears it.
 */
package com.ixlefen.android.emojidiy.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import android.widget.FrameLayout;
import com.ixlefen.android.emojidiy.R;

/**
 * The item_smileys binding for a layout without variables: views are found by id, slot 0 is the root.
 */
public class ItemSmileysBindingImpl extends ItemSmileysBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.iv_smileys, 1);
    sViewsWithIds.put(R.id.iv_smileys_status, 2);
  }

  @NonNull
  private final FrameLayout mboundView0;

  public ItemSmileysBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Three slots: the root plus iv_smileys and iv_smileys_status.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private ItemSmileysBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Here the slot order and field order agree: bindings[1] is iv_smileys and bindings[2] is
    // iv_smileys_status.
    super(bindingComponent, root, 0
      , (ImageView) bindings[1]
      , (ImageView) bindings[2]
      );
    this.mboundView0 = (FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // One pass is scheduled even though nothing is bound, so hasPendingBindings is true until it
    // runs.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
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
   * The initializer runs before the constructor body, so the invalidateAll call there leaves the
   * value at 1.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
}
