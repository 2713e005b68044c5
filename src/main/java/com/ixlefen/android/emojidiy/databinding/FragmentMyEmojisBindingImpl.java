/*
 * Fills FragmentMyEmojisBinding with sixteen views, from the horizontal scroll view and tab views
 * to the ViewPager2, by looking up their ids in a table. mapBindings builds a seventeen-slot
 * array, slots 1 to 16 are passed to the parent in slot order, and slot 0 stays as the root
 * ConstraintLayout. Nothing is bound to data, so after construction the class only tracks whether
 * one rebind is pending.
 */
package com.ixlefen.android.emojidiy.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.HorizontalScrollView;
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
public class FragmentMyEmojisBindingImpl extends FragmentMyEmojisBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slots 1 to 16 follow the alphabetical order of the ids, and the super call passes them in
    // that same slot order, so each slot index equals its argument position. Inserting an id means
    // renumbering every later slot and raising the 17 passed to mapBindings.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.hsv_my_emojis, 1);
    sViewsWithIds.put(R.id.iv_my_emojis_avatar, 2);
    sViewsWithIds.put(R.id.iv_my_emojis_more, 3);
    sViewsWithIds.put(R.id.iv_my_emojis_redesign, 4);
    sViewsWithIds.put(R.id.tv_my_emojis_animated, 5);
    sViewsWithIds.put(R.id.tv_my_emojis_baseline, 6);
    sViewsWithIds.put(R.id.tv_my_emojis_nickname, 7);
    sViewsWithIds.put(R.id.tv_my_emojis_pack, 8);
    sViewsWithIds.put(R.id.tv_my_emojis_redesign_bubble, 9);
    sViewsWithIds.put(R.id.tv_my_emojis_static, 10);
    sViewsWithIds.put(R.id.tv_my_emojis_title, 11);
    sViewsWithIds.put(R.id.view_my_emojis_bg, 12);
    sViewsWithIds.put(R.id.view_my_emojis_bg_page, 13);
    sViewsWithIds.put(R.id.view_my_emojis_divider, 14);
    sViewsWithIds.put(R.id.view_my_emojis_tab, 15);
    sViewsWithIds.put(R.id.vp2_my_emojis, 16);
  }

  @NonNull
  private final ConstraintLayout mboundView0;

  public FragmentMyEmojisBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
  }

  private FragmentMyEmojisBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
      , (HorizontalScrollView) bindings[1]
      , (ImageView) bindings[2]
      , (ImageView) bindings[3]
      , (ImageView) bindings[4]
      , (TextView) bindings[5]
      , (TextView) bindings[6]
      , (TextView) bindings[7]
      , (TextView) bindings[8]
      , (TextView) bindings[9]
      , (TextView) bindings[10]
      , (TextView) bindings[11]
      , (View) bindings[12]
      , (View) bindings[13]
      , (View) bindings[14]
      , (View) bindings[15]
      , (ViewPager2) bindings[16]
      );
    // Slots 12 to 15 are cast only to View, so those four ids may be any widget type. Slot 0,
    // however, must be a ConstraintLayout, or this cast throws.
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
   * Java runs this initializer after super returns and before the constructor body, so the value
   * is all ones only briefly; invalidateAll then sets it to 0x1.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
}
