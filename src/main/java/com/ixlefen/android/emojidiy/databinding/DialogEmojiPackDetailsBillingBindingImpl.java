/*
 * Implements the billing dialog binding by mapping the root ConstraintLayout and seven child views
 * into an eight-slot array, clearing the root's tag and tracking pending work in a single dirty
 * flag. Since the layout binds no variables, a rebind writes nothing to the views and only clears
 * the flag.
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

public class DialogEmojiPackDetailsBillingBindingImpl extends DialogEmojiPackDetailsBillingBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static  {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Seven keys take slots 1 to 7, and slot 0 is reserved for the root, hence the eight slots
    // below.
    sViewsWithIds.put(2131361949, 1);
    sViewsWithIds.put(2131362189, 2);
    sViewsWithIds.put(2131362820, 3);
    sViewsWithIds.put(2131362781, 4);
    sViewsWithIds.put(2131362802, 5);
    sViewsWithIds.put(2131362725, 6);
    sViewsWithIds.put(2131362178, 7);
  }

  @NonNull
  private final ConstraintLayout mboundView0;

  public DialogEmojiPackDetailsBillingBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private DialogEmojiPackDetailsBillingBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slots map as 1 container, 7 close, 2 emoji, 6 tvGetNow, 4 tvUnlockAll, 5 viewGetNow and 3
    // viewUnlockAll, and these indexes must stay in step with the table.
    super(bindingComponent, root, 0
      , (ConstraintLayout) bindings[1]
      , (ImageView) bindings[7]
      , (ImageView) bindings[2]
      , (TextView) bindings[6]
      , (TextView) bindings[4]
      , (View) bindings[5]
      , (View) bindings[3]
      );
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // The constructor and invalidateAll both reset the flag to one bit, replacing the all-ones
        // start value.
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
