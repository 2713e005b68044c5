/*
 * Binds the redesign layout by collecting its ten views with ids into a slot array, with the root
 * ConstraintLayout in slot 0. It passes slots 1 to 10 to the parent constructor in order, casting
 * each to its expected type, including the custom StitchEmojiView. No variables exist, so the
 * rebind cycle only sets and clears one dirty bit.
 */
package com.ixlefen.android.emojidiy.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlefen.android.emojidiy.R;
import com.ixlefen.android.emojidiy.view.StitchEmojiView;

/**
 * Binding with no variables; executeBindings only clears the dirty flags.
 */
public class ActivityRedesignEmojisBindingImpl extends ActivityRedesignEmojisBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.delete_btn, 1);
    sViewsWithIds.put(R.id.down_btn, 2);
    // Slot 3 holds the canvas. The constructor casts it to StitchEmojiView, so any other class at
    // image_op_view fails construction with a ClassCastException.
    sViewsWithIds.put(R.id.image_op_view, 3);
    sViewsWithIds.put(R.id.ivBack, 4);
    sViewsWithIds.put(R.id.ivSave, 5);
    sViewsWithIds.put(R.id.mirror_btn, 6);
    sViewsWithIds.put(R.id.tab_recyclerview, 7);
    sViewsWithIds.put(R.id.tag_name, 8);
    sViewsWithIds.put(R.id.tvTitle, 9);
    // Ten ids fill slots 1 to 10, so mapBindings gets 11 with the root.
    sViewsWithIds.put(R.id.up_btn, 10);
  }

  @NonNull
  private final ConstraintLayout mboundView0;

  public ActivityRedesignEmojisBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }

  private ActivityRedesignEmojisBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
      , (ImageView) bindings[1]
      , (ImageView) bindings[2]
      , (StitchEmojiView) bindings[3]
      , (ImageView) bindings[4]
      , (ImageView) bindings[5]
      , (ImageView) bindings[6]
      , (RecyclerView) bindings[7]
      , (TextView) bindings[8]
      , (TextView) bindings[9]
      , (ImageView) bindings[10]
      );
    this.mboundView0 = (ConstraintLayout) bindings[0];
    // Removes the root's mapping tag after the slots are read, then records this binding on the
    // root with setRootTag.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    // Schedules a pass that ends in executeBindings, which here only clears the flag.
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
   * Begins with every bit set. The constructor's invalidateAll leaves 0x1, and executeBindings
   * drops it to 0.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
}
