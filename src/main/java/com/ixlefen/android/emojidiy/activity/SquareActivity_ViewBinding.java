/*
 * Attaches one click handler, the target activity's onShow, to eighteen views in the square
 * layout: six emoji slots, six gif slots and six stitch slots, numbered 0 to 5. No view is stored
 * in an activity field; each one is kept only in this binding. Every lookup is required, so a
 * layout that lacks any of the eighteen ids makes construction fail with an exception naming
 * onShow.
 */
package com.ixlefen.android.emojidiy.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlefen.android.emojidiy.R;

public class SquareActivity_ViewBinding<T extends SquareActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * References to the eighteen clicked views, listed in the same order they are looked up and
   * wired in the constructor.
   */
  private View emoji0View;
  private View emoji1View;
  private View emoji2View;
  private View emoji3View;
  private View emoji4View;
  private View emoji5View;
  private View gif0View;
  private View gif1View;
  private View gif2View;
  private View gif3View;
  private View gif4View;
  private View gif5View;
  private View stitch0View;
  private View stitch1View;
  private View stitch2View;
  private View stitch3View;
  private View stitch4View;
  private View stitch5View;

  /**
   * Must run on the main thread. The superclass constructor runs first, and the views are then
   * wired in the order emoji, gif, stitch.
   */
  @UiThread
  public SquareActivity_ViewBinding(T target, View source) {
    super(target, source);

    // The description string is used only in the error message when emoji0 is missing. It names
    // the handler because no field is bound.
    emoji0View = Utils.findRequiredView(source, R.id.emoji0, "method 'onShow'");
    // Each view gets its own listener instance, but every listener calls onShow with the tapped
    // view as p0, so the single handler receives which of the eighteen slots was tapped. The
    // shared debouncing drops a second tap that comes before clicks are re-enabled on the main
    // thread.
    emoji0View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0) {
        // The listener captures target, so each view keeps a reference to the activity for as long
        // as this listener stays set.
        target.onShow(p0);
      }
    });
    emoji1View = Utils.findRequiredView(source, R.id.emoji1, "method 'onShow'");
    emoji1View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0) {
        target.onShow(p0);
      }
    });
    emoji2View = Utils.findRequiredView(source, R.id.emoji2, "method 'onShow'");
    emoji2View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0) {
        target.onShow(p0);
      }
    });
    emoji3View = Utils.findRequiredView(source, R.id.emoji3, "method 'onShow'");
    emoji3View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0) {
        target.onShow(p0);
      }
    });
    emoji4View = Utils.findRequiredView(source, R.id.emoji4, "method 'onShow'");
    emoji4View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0) {
        target.onShow(p0);
      }
    });
    emoji5View = Utils.findRequiredView(source, R.id.emoji5, "method 'onShow'");
    emoji5View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0) {
        target.onShow(p0);
      }
    });
    // The gif slots follow the same pattern as the emoji slots, with the same handler; only the
    // ids differ.
    gif0View = Utils.findRequiredView(source, R.id.gif0, "method 'onShow'");
    gif0View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0) {
        target.onShow(p0);
      }
    });
    gif1View = Utils.findRequiredView(source, R.id.gif1, "method 'onShow'");
    gif1View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0) {
        target.onShow(p0);
      }
    });
    gif2View = Utils.findRequiredView(source, R.id.gif2, "method 'onShow'");
    gif2View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0) {
        target.onShow(p0);
      }
    });
    gif3View = Utils.findRequiredView(source, R.id.gif3, "method 'onShow'");
    gif3View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0) {
        target.onShow(p0);
      }
    });
    gif4View = Utils.findRequiredView(source, R.id.gif4, "method 'onShow'");
    gif4View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0) {
        target.onShow(p0);
      }
    });
    gif5View = Utils.findRequiredView(source, R.id.gif5, "method 'onShow'");
    gif5View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0) {
        target.onShow(p0);
      }
    });
    // The stitch slots are wired last, again to onShow. If any earlier id was missing,
    // construction has already thrown and these are never wired.
    stitch0View = Utils.findRequiredView(source, R.id.stitch0, "method 'onShow'");
    stitch0View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0) {
        target.onShow(p0);
      }
    });
    stitch1View = Utils.findRequiredView(source, R.id.stitch1, "method 'onShow'");
    stitch1View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0) {
        target.onShow(p0);
      }
    });
    stitch2View = Utils.findRequiredView(source, R.id.stitch2, "method 'onShow'");
    stitch2View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0) {
        target.onShow(p0);
      }
    });
    stitch3View = Utils.findRequiredView(source, R.id.stitch3, "method 'onShow'");
    stitch3View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0) {
        target.onShow(p0);
      }
    });
    stitch4View = Utils.findRequiredView(source, R.id.stitch4, "method 'onShow'");
    stitch4View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0) {
        target.onShow(p0);
      }
    });
    stitch5View = Utils.findRequiredView(source, R.id.stitch5, "method 'onShow'");
    stitch5View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0) {
        // For stitch5, p0 is the stitch5 view itself, so onShow can read its id to tell it apart
        // from stitch0 through stitch4.
        target.onShow(p0);
      }
    });
  }
}
