/*
 * Implements the alert dialog binding by mapping the root ConstraintLayout and four text views
 * into a five-slot array, clearing the root's tag and keeping one dirty flag for pending work. No
 * variables or observed fields exist, so setVariable stores nothing and a rebind only resets the
 * flag.
 */
package com.ixlefen.android.emojidiy.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class DialogAlertBindingImpl extends DialogAlertBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static  {
    sIncludes = null;
    // Each entry maps a key to its slot in the bindings array, and slot 0 stays free for the root
    // view.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131362779, 1);
    sViewsWithIds.put(2131362718, 2);
    sViewsWithIds.put(2131362750, 3);
    sViewsWithIds.put(2131362784, 4);
  }

  @NonNull
  private final ConstraintLayout mboundView0;

  public DialogAlertBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private DialogAlertBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slots map as 2 content, 3 no, 1 title and 4 yes, so editing the table above means updating
    // these indexes too.
    super(bindingComponent, root, 0
      , (TextView) bindings[2]
      , (TextView) bindings[3]
      , (TextView) bindings[1]
      , (TextView) bindings[4]
      );
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Runs last so the first rebind sees every field already assigned.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Only this one bit is ever set, and executeBindings clears it.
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
