/*
 * Builds the library details binding by mapping the layout's views into an array and passing them
 * to the parent constructor. The static table gives each id its slot, and the root takes slot 0.
 * The constructor casts each slot to the widget type the parent expects. With no variables or
 * observed fields, the rebind cycle only sets and clears one dirty bit.
 */
package com.ixlefen.android.emojidiy.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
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
public class ActivityLibraryDetailsBindingImpl extends ActivityLibraryDetailsBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Each id maps to its slot, with slot 0 kept for the root. So 9 ids plus the root gives the 10
    // entries passed to mapBindings.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.btn_back, 1);
    sViewsWithIds.put(R.id.btn_delete, 2);
    sViewsWithIds.put(R.id.btn_download, 3);
    sViewsWithIds.put(R.id.content_container_layout, 4);
    sViewsWithIds.put(R.id.fl_ad, 5);
    sViewsWithIds.put(R.id.iv_emoji, 6);
    sViewsWithIds.put(R.id.progress_bar, 7);
    sViewsWithIds.put(R.id.progress_bar_num, 8);
    sViewsWithIds.put(R.id.rl_progress, 9);
  }

  public ActivityLibraryDetailsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  private ActivityLibraryDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
      , (ImageView) bindings[1]
      , (TextView) bindings[2]
      , (TextView) bindings[3]
      , (ConstraintLayout) bindings[0]
      , (ConstraintLayout) bindings[4]
      , (FrameLayout) bindings[5]
      , (ImageView) bindings[6]
      , (ProgressBar) bindings[7]
      , (TextView) bindings[8]
      , (RelativeLayout) bindings[9]
      );
    // Removes the tag the layout put on the root for mapping, since the slot array is already
    // built. setRootTag then stores this binding on the root so the library can find it from that
    // view later.
    this.containerLayout.setTag(null);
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

  /**
   * Starts with all bits set. The initializer runs right after super() returns, so invalidateAll
   * in the constructor narrows the value to 0x1, and executeBindings later sets it to 0.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
}
