/*
 * Fills the target activity's recycler view field from the source layout, and throws if
 * recycler_view is missing or is not a RecyclerView.
 */
package com.ixlefen.android.emojidiy.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.ixlefen.android.emojidiy.R;

public class ManagerDiyShapeActivity_ViewBinding<T extends ManagerDiyShapeActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public ManagerDiyShapeActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }
}
