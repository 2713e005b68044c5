/*
 * Looks up the gallery operation view and recycler view in the source layout and stores them in
 * the target activity's fields. Taps on the manage and gallery buttons go to the activity's shared
 * onClick handler. Each lookup throws an exception naming the field or method if its id is
 * missing, so a layout without all four ids cannot be bound.
 */
package com.ixlefen.android.emojidiy.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlefen.android.emojidiy.R;
import com.ixlefen.android.emojidiy.view.GalleryOpView;

public class DiyShapeActivity_ViewBinding<T extends DiyShapeActivity> extends BaseActivity_ViewBinding<T> {
  private View diyshapeManageButtonView;
  private View galleryButtonView;

  @UiThread
  public DiyShapeActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.mGalleryOpView = Utils.findRequiredViewAsType(source, R.id.gallery_op, "field 'mGalleryOpView'", GalleryOpView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    // Only the listener needs this button, so the reference stays in this binding rather than in
    // the activity. Passing the clicked view lets onClick tell the two buttons apart.
    diyshapeManageButtonView = Utils.findRequiredView(source, R.id.btn_diyshape_manage, "method 'onClick'");
    diyshapeManageButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0) {
        target.onClick(p0);
      }
    });
    galleryButtonView = Utils.findRequiredView(source, R.id.btn_gallery, "method 'onClick'");
    galleryButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0) {
        target.onClick(p0);
      }
    });
  }
}
