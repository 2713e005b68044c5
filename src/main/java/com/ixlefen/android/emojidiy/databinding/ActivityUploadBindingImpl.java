/*
 * Fills the upload binding's view fields by looking up each id in a static id-to-slot table, and
 * keeps the minimal rebind state for a layout with nothing to bind. Construction runs mapBindings
 * over the root into a seven-slot array, passes slots 1 to 6 to the parent constructor and keeps
 * slot 0 as the root ConstraintLayout. It then tags the root and schedules one rebind. mDirtyFlags
 * is the only mutable state: invalidateAll sets it, hasPendingBindings reads it and
 * executeBindings clears it, all under the instance lock.
 */
package com.ixlefen.android.emojidiy.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixlefen.android.emojidiy.R;

/**
 * Binding with no variables; executeBindings only clears the dirty flags.
 */
public class ActivityUploadBindingImpl extends ActivityUploadBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Maps each view id to its slot in the bindings array. Slot 0 is kept for the root, so ids
    // start at 1, and the size passed to mapBindings is 7, one more than the highest slot.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.et_upload_name, 1);
    sViewsWithIds.put(R.id.et_upload_tag, 2);
    sViewsWithIds.put(R.id.iv_upload_back, 3);
    sViewsWithIds.put(R.id.iv_upload_emoji, 4);
    sViewsWithIds.put(R.id.tv_upload_btn, 5);
    sViewsWithIds.put(R.id.tv_upload_title, 6);
  }

  @NonNull
  private final ConstraintLayout mboundView0;

  public ActivityUploadBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private ActivityUploadBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
      , (EditText) bindings[1]
      , (EditText) bindings[2]
      , (ImageView) bindings[3]
      , (ImageView) bindings[4]
      , (TextView) bindings[5]
      , (TextView) bindings[6]
      );
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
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

  private long mDirtyFlags = 0xffffffffffffffffL;
}
