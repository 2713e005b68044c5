/*
 * Finds the six views of item_completed_header by id in one traversal and passes them to the
 * parent. The parent's parameter order differs from the slot order, so the constructor reads the
 * slots out of sequence. The layout has no variables or observed fields, so invalidation sets one
 * dirty bit and requests a rebind, and the pass only clears that bit.
 */
package com.ixlefen.android.emojidiy.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import com.airbnb.lottie.LottieAnimationView;
import com.ixlefen.android.emojidiy.R;

/**
 * The item_completed_header binding for a layout without variables: views are found by id, slot 0 is the root.
 */
public class ItemCompletedHeaderBindingImpl extends ItemCompletedHeaderBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slots follow this table, not the parent's parameters: the labels take 1 to 4, the ad frame 5
    // and the animation view 6. With the root at 0, that gives the count of 7 below.
    sViewsWithIds.put(R.id.tv_make_more, 1);
    sViewsWithIds.put(R.id.tv_my_emojis, 2);
    sViewsWithIds.put(R.id.tv_page_retry, 3);
    sViewsWithIds.put(R.id.tv_page_state, 4);
    sViewsWithIds.put(R.id.fl_ad_container, 5);
    sViewsWithIds.put(R.id.lottieAnimationView, 6);
  }

  @NonNull
  private final ConstraintLayout mboundView0;

  public ItemCompletedHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private ItemCompletedHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Reads the slots in parameter order: 5 for the ad frame, 6 for the animation view, then 1 to
    // 4 for the labels. Swapping two TextView indexes would still compile but would bind the wrong
    // labels.
    super(bindingComponent, root, 0
      , (FrameLayout) bindings[5]
      , (LottieAnimationView) bindings[6]
      , (TextView) bindings[1]
      , (TextView) bindings[2]
      , (TextView) bindings[3]
      , (TextView) bindings[4]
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
