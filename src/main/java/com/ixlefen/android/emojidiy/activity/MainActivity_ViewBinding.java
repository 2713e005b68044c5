/*
 * Binds MainActivity's annotated fields to views found by id in source and routes taps on four
 * views to the activity's onClick. Each lookup goes through butterknife's Utils, which checks that
 * the view exists and has the field's type. Views that also need a click handler are looked up
 * with findRequiredView, kept in a field here, and given a debouncing listener.
 */
package com.ixlefen.android.emojidiy.activity;

import android.support.annotation.UiThread;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlefen.android.emojidiy.R;
import com.ixlefen.android.emojidiy.view.ImageOpView;

public class MainActivity_ViewBinding<T extends MainActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * One field per view that was given a click listener.
   */
  private View viewDeleteButton;

  private View viewRandomBtn;

  private View viewBtnNext;

  private View viewDeleteAllBtn;

  @UiThread
  public MainActivity_ViewBinding(final T target, View source) {
    super(target, source);

    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mNavigationView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'mNavigationView'", NavigationView.class);
    target.mTabRecyclerView = Utils.findRequiredViewAsType(source, R.id.tab_recyclerview, "field 'mTabRecyclerView'", RecyclerView.class);
    target.mTagName = Utils.findRequiredViewAsType(source, R.id.tab_name, "field 'mTagName'", TextView.class);
    View view;
    // delete_button and btn_next are both stored in activity fields and wired to onClick, so they
    // take findRequiredView then castView. delete_all_btn and random_btn are only wired.
    view = Utils.findRequiredView(source, R.id.delete_button, "field 'mDeleteButton' and method 'onClick'");
    target.mDeleteButton = Utils.castView(view, R.id.delete_button, "field 'mDeleteButton'", FrameLayout.class);
    viewDeleteButton = view;
    // The debouncing listener drops a tap that arrives while an earlier click is still pending, so
    // a quick double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mImageOpView = Utils.findRequiredViewAsType(source, R.id.image_op_view, "field 'mImageOpView'", ImageOpView.class);
    target.mFrameTip = Utils.findRequiredViewAsType(source, R.id.frame_tip, "field 'mFrameTip'", RelativeLayout.class);
    target.mImgTip = Utils.findRequiredViewAsType(source, R.id.img_tip, "field 'mImgTip'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onClick'");
    target.mBtnNext = Utils.castView(view, R.id.btn_next, "field 'mBtnNext'", ImageView.class);
    viewBtnNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_all_btn, "method 'onClick'");
    viewDeleteAllBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.random_btn, "method 'onClick'");
    viewRandomBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }
}
