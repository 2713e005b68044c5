/*
 * Concrete binding for fragment_emojis. mapBindings fills an eight-slot array, with the root
 * ConstraintLayout in slot 0 and the views keyed in the table below in slots 1 to 7. The private
 * constructor then casts each slot into the parent's fields. The layout has no variables or
 * observed fields, so executeBindings only clears the dirty flag.
 */
package com.ixlefen.android.emojidiy.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public class FragmentEmojisBindingImpl extends FragmentEmojisBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Pairs each key with the array slot that mapBindings puts that view in, and that slot in turn
   * decides which field the view lands in.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(2131362205, 1);
    sViewsWithIds.put(2131362736, 2);
    sViewsWithIds.put(2131362565, 3);
    sViewsWithIds.put(2131362193, 4);
    sViewsWithIds.put(2131362724, 5);
    sViewsWithIds.put(2131362723, 6);
    sViewsWithIds.put(2131362192, 7);
  }

  @NonNull
  private final ConstraintLayout mboundView0;

  public FragmentEmojisBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private FragmentEmojisBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots do not follow field order: slot 1 becomes ivKeyboard and slot 7 becomes ivEmptyArrow.
    // Changing an index hands a field the wrong view or fails the cast.
    super(bindingComponent, root, 0
        , (ImageView) bindings[7]
        , (ImageView) bindings[4]
        , (ImageView) bindings[1]
        , (RecyclerView) bindings[3]
        , (TextView) bindings[6]
        , (TextView) bindings[5]
        , (AppCompatTextView) bindings[2]
        );
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Any nonzero value marks the binding stale. requestRebind then schedules executeBindings,
      // which resets the flags to zero.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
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
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
