/*
 * Binds the drawer layout, navigation view, shop tip image and keyboard download button into the
 * target activity. Taps on five buttons (emoji, stitch, my emoji, shop, square) are sent to its
 * shared onClick method. The four field views are only stored and get no listener here. The five
 * button views are click-only and are held just in this binding.
 */
package com.ixlefen.android.emojidiy.activity;

import android.support.annotation.UiThread;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlefen.android.emojidiy.R;

public class NavigationActivity_ViewBinding<T extends NavigationActivity> extends BaseActivity_ViewBinding<T> {
  private View emojiButtonView;
  private View stitchButtonView;
  private View myEmojiButtonView;
  private View shopButtonView;
  private View squareButtonView;

  @UiThread
  public NavigationActivity_ViewBinding(T target, View source) {
    super(target, source);

    // findRequiredViewAsType both finds the id and casts the result. A wrong widget type in the
    // layout therefore raises an exception naming the field here, not a bare ClassCastException
    // later.
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mNavigationView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'mNavigationView'", NavigationView.class);
    target.mShopNewTip = Utils.findRequiredViewAsType(source, R.id.shop_new_tip, "field 'mShopNewTip'", ImageView.class);
    target.mDownloadKeyboardUI = Utils.findRequiredViewAsType(source, R.id.downloadkeyboardui, "field 'mDownloadKeyboardUI'", ImageButton.class);
    // All five buttons share onClick and pass the clicked view, so the handler receives which of
    // the five was tapped. A tap on one button right after another is dropped by the debouncing
    // listener until clicks are re-enabled on the main thread.
    emojiButtonView = Utils.findRequiredView(source, R.id.btn_emoji, "method 'onClick'");
    emojiButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0) {
        target.onClick(p0);
      }
    });
    stitchButtonView = Utils.findRequiredView(source, R.id.btn_stitch, "method 'onClick'");
    stitchButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0) {
        target.onClick(p0);
      }
    });
    myEmojiButtonView = Utils.findRequiredView(source, R.id.btn_myemoji, "method 'onClick'");
    myEmojiButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0) {
        target.onClick(p0);
      }
    });
    shopButtonView = Utils.findRequiredView(source, R.id.btn_shop, "method 'onClick'");
    shopButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0) {
        target.onClick(p0);
      }
    });
    squareButtonView = Utils.findRequiredView(source, R.id.btn_square, "method 'onClick'");
    squareButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0) {
        target.onClick(p0);
      }
    });
  }
}
