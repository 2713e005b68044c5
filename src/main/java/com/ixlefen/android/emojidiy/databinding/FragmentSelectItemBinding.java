/*
 * Exposes the four views of the fragment_select_item layout as final typed fields and offers two
 * ways to obtain them: inflating the layout fresh or wrapping a view already inflated from it.
 * Both paths go through the library with the default binding component, and the concrete subclass
 * for the layout fills the fields once in its constructor.
 */
package com.ixlefen.android.emojidiy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.galrelia.android.uilib.pageviewcircledot.CircleIndicator;
import com.ixlefen.android.emojidiy.R;

/**
 * Binding for the parts pages of the maker and the redesign screen (SelectItemFragment, RedesignSelectFragment): the pager of grids, its dots and the empty placeholder.
 */
public abstract class FragmentSelectItemBinding extends ViewDataBinding {
  @NonNull
  public final CircleIndicator indicator;

  @NonNull
  public final ImageView ivEmptyCry;

  @NonNull
  public final TextView tvEmptyContent;

  @NonNull
  public final ViewPager viewpager;

  /**
   * Called only by subclasses. The three leading arguments pass straight to ViewDataBinding, and
   * the views must already be found, since the fields are final and marked non-null.
   */
  protected FragmentSelectItemBinding(Object _bindingComponent, View _root, int _localFieldCount, CircleIndicator indicator, ImageView ivEmptyCry, TextView tvEmptyContent, ViewPager viewpager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.indicator = indicator;
    this.ivEmptyCry = ivEmptyCry;
    this.tvEmptyContent = tvEmptyContent;
    this.viewpager = viewpager;
  }

  @NonNull
  public static FragmentSelectItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<FragmentSelectItemBinding>inflateInternal(inflater, R.layout.fragment_select_item, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSelectItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout params from the XML are not resolved against any
    // container, and the view comes back detached for the caller to add.
    return inflate(inflater, null, false);
  }

  public static FragmentSelectItemBinding bind(@NonNull View view) {
    return (FragmentSelectItemBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_select_item);
  }
}
