/*
 * Concrete binding for fragment_home. mapBindings collects eleven views into an array, with the
 * root ConstraintLayout in slot 0 and slots 1 to 10 filled from the table below, and the private
 * constructor casts them into the parent's fields. With no variables or observed fields there is
 * nothing to write on rebind, so the dirty flag only flips between set and cleared.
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
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;

public class FragmentHomeBindingImpl extends FragmentHomeBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps each key to its array slot. The ten entries match slots 1 to 10 of the eleven-slot array,
   * and slot 0 is left for the root.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(2131362733, 1);
    sViewsWithIds.put(2131362734, 2);
    sViewsWithIds.put(2131362735, 3);
    sViewsWithIds.put(2131362803, 4);
    sViewsWithIds.put(2131362271, 5);
    sViewsWithIds.put(2131362825, 6);
    sViewsWithIds.put(2131362805, 7);
    sViewsWithIds.put(2131362209, 8);
    sViewsWithIds.put(2131362714, 9);
    sViewsWithIds.put(2131362212, 10);
  }

  @NonNull
  private final ConstraintLayout mboundView0;

  public FragmentHomeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }
  private FragmentHomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each cast must match the view type at its slot. Slot 5 is the LottieAnimationView, slot 6 is
    // the ViewPager2, and the four TextViews sit in slots 9, 1, 2 and 3.
    super(bindingComponent, root, 0
        , (ImageView) bindings[8]
        , (ImageView) bindings[10]
        , (LottieAnimationView) bindings[5]
        , (TextView) bindings[9]
        , (TextView) bindings[1]
        , (TextView) bindings[2]
        , (TextView) bindings[3]
        , (View) bindings[4]
        , (View) bindings[7]
        , (ViewPager2) bindings[6]
        );
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Marks the binding dirty before first use, so hasPendingBindings reports true until
    // executeBindings has run.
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
    // Clearing under the same lock that hasPendingBindings reads keeps the two consistent.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
