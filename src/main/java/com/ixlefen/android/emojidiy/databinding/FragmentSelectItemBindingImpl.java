/*
 * Builds the fragment_select_item binding by walking the inflated tree once. Each view whose id
 * appears in a static table goes into a numbered slot, and the slots are then cast into the
 * parent's fields. The layout declares no variables or observables, so the dirty-flag cycle only
 * marks that one pass is due, and the pass itself changes no view.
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
import androidx.viewpager.widget.ViewPager;

import com.galrelia.android.uilib.pageviewcircledot.CircleIndicator;
import com.ixlefen.android.emojidiy.R;

/**
 * Binding with no variables; executeBindings only clears the dirty flags.
 */
public class FragmentSelectItemBindingImpl extends FragmentSelectItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Maps each view id to its slot. Slot 0 is kept for the root, so the four ids take 1 to 4 and
    // mapBindings is told there are 5 slots.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.indicator, 1);
    sViewsWithIds.put(R.id.iv_empty_cry, 2);
    sViewsWithIds.put(R.id.tv_empty_content, 3);
    sViewsWithIds.put(R.id.viewpager, 4);
  }

  @NonNull
  private final ConstraintLayout mboundView0;

  public FragmentSelectItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private FragmentSelectItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
      , (CircleIndicator) bindings[1]
      , (ImageView) bindings[2]
      , (TextView) bindings[3]
      , (ViewPager) bindings[4]
      );
    this.mboundView0 = (ConstraintLayout) bindings[0];
    // Drops the plain tag the inflated root carried; setRootTag then records this binding on the
    // root so later lookups on the same view return it.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Replaces the all-ones starting value of mDirtyFlags with the single bit and schedules a
    // pass.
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
