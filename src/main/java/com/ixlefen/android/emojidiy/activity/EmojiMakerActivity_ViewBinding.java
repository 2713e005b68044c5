/*
 * Binds the maker screen's tab list, tab label, image operation view, tip views and buttons from
 * the source layout into the target activity. Taps on seven buttons (delete, inversion, layer up,
 * layer down, next, delete all, random) go to its one onClick method. Buttons that are both stored
 * in a field and clickable are looked up once and then cast; the others use a single typed lookup.
 * Every id is required, so construction throws as soon as one is absent, leaving later fields
 * unassigned.
 */
package com.ixlefen.android.emojidiy.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlefen.android.emojidiy.R;
import com.ixlefen.android.emojidiy.view.ImageOpView;

public class EmojiMakerActivity_ViewBinding<T extends EmojiMakerActivity> extends BaseActivity_ViewBinding<T> {
  private View deleteButtonView;
  private View inversionButtonView;
  private View uplayoutButtonView;
  private View downlayoutButtonView;
  private View nextButtonView;
  private View deleteAllButtonView;
  private View randomButtonView;

  /**
   * Must run on the main thread, because it touches views and sets listeners, and source must
   * already hold the inflated layout.
   */
  @UiThread
  public EmojiMakerActivity_ViewBinding(T target, View source) {
    // The superclass constructor runs first, so its bindings on target are in place before these.
    super(target, source);

    target.mTabRecyclerView = Utils.findRequiredViewAsType(source, R.id.tab_recyclerview, "field 'mTabRecyclerView'", RecyclerView.class);
    target.mTagName = Utils.findRequiredViewAsType(source, R.id.tab_name, "field 'mTagName'", TextView.class);
    // A reused holder for views that need both a typed field and a listener. Each such view is
    // also copied into its own named field, so the reference survives when view is reassigned.
    View view;
    view = Utils.findRequiredView(source, R.id.delete_button, "field 'mDeleteButton' and method 'onClick'");
    // castView checks that the found view is an ImageButton and throws with the field description
    // otherwise. The same object then gets the listener, so the field and the click source are
    // always the same widget.
    target.mDeleteButton = Utils.castView(view, R.id.delete_button, "field 'mDeleteButton'", ImageButton.class);
    deleteButtonView = view;
    // The debouncing listener drops a tap that arrives before an earlier debounced click has been
    // re-enabled on the main thread, so a quick double tap calls onClick once.
    deleteButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.inversion_button, "field 'mInversionButton' and method 'onClick'");
    target.mInversionButton = Utils.castView(view, R.id.inversion_button, "field 'mInversionButton'", ImageButton.class);
    inversionButtonView = view;
    inversionButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.uplayout_button, "field 'mUplayoutButton' and method 'onClick'");
    target.mUplayoutButton = Utils.castView(view, R.id.uplayout_button, "field 'mUplayoutButton'", ImageButton.class);
    uplayoutButtonView = view;
    uplayoutButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.downlayout_button, "field 'mDownlayoutButton' and method 'onClick'");
    target.mDownlayoutButton = Utils.castView(view, R.id.downlayout_button, "field 'mDownlayoutButton'", ImageButton.class);
    downlayoutButtonView = view;
    downlayoutButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0) {
        target.onClick(p0);
      }
    });
    target.mImageOpView = Utils.findRequiredViewAsType(source, R.id.image_op_view, "field 'mImageOpView'", ImageOpView.class);
    target.mFrameTip = Utils.findRequiredViewAsType(source, R.id.frame_tip, "field 'mFrameTip'", RelativeLayout.class);
    target.mImgTip = Utils.findRequiredViewAsType(source, R.id.img_tip, "field 'mImgTip'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onClick'");
    // This cast is to ImageView, not ImageButton, so btn_next in the layout must be an ImageView
    // or a subclass of it.
    target.mBtnNext = Utils.castView(view, R.id.btn_next, "field 'mBtnNext'", ImageView.class);
    nextButtonView = view;
    nextButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0) {
        target.onClick(p0);
      }
    });
    target.mIconTip = Utils.findRequiredViewAsType(source, R.id.icon_tip, "field 'mIconTip'", ImageView.class);
    // The last two buttons are click-only and have no activity field; only this binding holds
    // them.
    deleteAllButtonView = Utils.findRequiredView(source, R.id.delete_all_btn, "method 'onClick'");
    deleteAllButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0) {
        target.onClick(p0);
      }
    });
    randomButtonView = Utils.findRequiredView(source, R.id.random_btn, "method 'onClick'");
    randomButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0) {
        target.onClick(p0);
      }
    });
  }
}
