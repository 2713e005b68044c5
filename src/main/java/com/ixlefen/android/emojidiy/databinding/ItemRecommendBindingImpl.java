/*
 * Concrete binding for item_recommend: a ConstraintLayout root holding two TextViews and a
 * RecyclerView, found by id into a four-slot array. The constructor reverses the slot order to
 * match the superclass's fields, registers itself on the root and marks one dirty bit. No
 * variables exist, so a rebind only clears that bit.
 */
package com.ixlefen.android.emojidiy.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlefen.android.emojidiy.R;

/**
 * Binding with no variables; executeBindings only clears the dirty flags.
 */
public class ItemRecommendBindingImpl extends ItemRecommendBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_recommend_name, 1);
    sViewsWithIds.put(R.id.tv_recommend_add, 2);
    // Slot numbers follow the order of the puts: name 1, add 2, list 3.
    sViewsWithIds.put(R.id.rv_recommend, 3);
  }

  @NonNull
  private final ConstraintLayout mboundView0;

  public ItemRecommendBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Four slots: the root at 0 plus three id'd views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private ItemRecommendBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots are read in reverse. The RecyclerView from 3 goes first, then the add text from 2,
    // then the name text from 1. The two TextViews would cast even if swapped, so a wrong index
    // here silently exchanges the name and add fields.
    super(bindingComponent, root, 0
      , (RecyclerView) bindings[3]
      , (TextView) bindings[2]
      , (TextView) bindings[1]
      );
    // Slot 0 always holds the root ConstraintLayout.
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Stores this binding on the root for lookup by view.
    setRootTag(root);
    // Sets the flags to 0x1 after the field initializer has run and asks for a binding pass.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // One bit represents the whole layout.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Stays true until executeBindings has cleared the flags.
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Any id is reported as handled and nothing is kept.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // There are no observed fields, so this never triggers a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // With no expressions to evaluate, resetting the flags is all that happens.
      mDirtyFlags = 0;
    }
  }

  /**
   * Every bit is set at first, then replaced by 0x1 in the constructor.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
}
