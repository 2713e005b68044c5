/*
 * Exposes the get now and unlock all views of item_recommend_details_billing as public final
 * fields, typed only as View. Instances come from inflating that layout or from binding an
 * existing root of it, through the default binding component. The concrete subclass finds both
 * views by id and passes them in alphabetical field order.
 */
package com.ixlefen.android.emojidiy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixlefen.android.emojidiy.R;

/**
 * Binding for the billing row of the pack details list: the unlock all and get now buttons of
 * item_recommend_details_billing.
 */
public abstract class ItemRecommendDetailsBillingBinding extends ViewDataBinding {
  @NonNull
  public final View viewGetNow;

  @NonNull
  public final View viewUnlockAll;

  /**
   * viewGetNow comes first, then viewUnlockAll, whatever their order in the layout.
   */
  protected ItemRecommendDetailsBillingBinding(Object _bindingComponent, View _root, int _localFieldCount, View viewGetNow, View viewUnlockAll) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewGetNow = viewGetNow;
    this.viewUnlockAll = viewUnlockAll;
  }

  @NonNull
  public static ItemRecommendDetailsBillingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false, root only lends layout parameters and the new view is not added.
    return ViewDataBinding.<ItemRecommendDetailsBillingBinding>inflateInternal(inflater, R.layout.item_recommend_details_billing, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemRecommendDetailsBillingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to apply the root's layout_ attributes.
    return inflate(inflater, null, false);
  }

  public static ItemRecommendDetailsBillingBinding bind(@NonNull View view) {
    // Expects the root of an item_recommend_details_billing layout; the result is cast to this
    // type.
    return (ItemRecommendDetailsBillingBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_recommend_details_billing);
  }
}
