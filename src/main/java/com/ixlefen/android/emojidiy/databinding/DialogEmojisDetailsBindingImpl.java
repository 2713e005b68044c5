/*
 * Wires the details dialog's views into DialogEmojisDetailsBinding by id and keeps the dirty-flag
 * state for a layout that binds no values. The public constructor collects the views into an
 * eight-slot array through mapBindings. The private constructor casts slots 1 to 7 to their widget
 * types in the parent's parameter order and keeps slot 0 as the root. It then calls invalidateAll
 * so a rebind is queued, and executeBindings later only clears the flag.
 */
package com.ixlefen.android.emojidiy.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.ixlefen.android.emojidiy.R;

/**
 * Binding with no variables; executeBindings only clears the dirty flags.
 */
public class DialogEmojisDetailsBindingImpl extends DialogEmojisDetailsBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.fl_details_ads, 1);
    sViewsWithIds.put(R.id.iv_details_close, 2);
    sViewsWithIds.put(R.id.iv_details_download, 3);
    sViewsWithIds.put(R.id.iv_details_guide, 4);
    sViewsWithIds.put(R.id.iv_details_like, 5);
    sViewsWithIds.put(R.id.rv_details_emojis, 6);
    sViewsWithIds.put(R.id.tv_details_guide, 7);
  }

  @NonNull
  private final ConstraintLayout mboundView0;

  public DialogEmojisDetailsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The array has to exist before super can run, so it is built as an argument of this
    // delegating call. The size 8 is the seven id slots plus the root at slot 0.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private DialogEmojisDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
      , (FrameLayout) bindings[1]
      , (ImageView) bindings[2]
      , (ImageView) bindings[3]
      , (ImageView) bindings[4]
      , (ImageView) bindings[5]
      , (ViewPager2) bindings[6]
      , (TextView) bindings[7]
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

  /**
   * Java runs this initializer after super returns but before the constructor body, so the value
   * holds all bits set only until invalidateAll narrows it to 0x1.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
}
