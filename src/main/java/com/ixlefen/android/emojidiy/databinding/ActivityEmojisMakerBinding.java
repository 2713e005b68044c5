/*
 * Exposes the views of one layout as public final fields, so code can reach each view without a
 * lookup, and provides static factories that build the binding. The inflate overloads that take no
 * component fetch DataBindingUtil's default component and pass it to the overloads that take one.
 * Those overloads give ViewDataBinding.inflateInternal the same fixed layout id. The bind
 * overloads do the same for a view that is already inflated. The concrete subclass finds the views
 * and passes them to the protected constructor, which only stores them.
 */
package com.ixlefen.android.emojidiy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.ixlefen.android.emojidiy.view.BubbleLayout;
import com.ixlefen.android.emojidiy.view.ImageOpView;

/**
 * The class is abstract: the fields and factories are fixed here, while view lookup and rebinding
 * live in ActivityEmojisMakerBindingImpl. Every field is final and marked non-null, so the
 * constructor sets each one exactly once.
 */
public abstract class ActivityEmojisMakerBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clGuideRoot;

  @NonNull
  public final ImageView cleanBtn;

  @NonNull
  public final ImageView deleteBtn;

  @NonNull
  public final ImageView downBtn;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ImageView iconLibrary;

  @NonNull
  public final ImageView iconTip;

  /**
   * Held with its own view type so callers can use ImageOpView's methods without a cast.
   */
  @NonNull
  public final ImageOpView imageOpView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivGuideClose;

  @NonNull
  public final ImageView ivGuideFace;

  @NonNull
  public final ImageView ivGuideIcon;

  @NonNull
  public final ImageView ivGuideMove;

  @NonNull
  public final ImageView ivGuidePoint;

  @NonNull
  public final ImageView ivGuideResize;

  @NonNull
  public final ImageView ivGuideRotate;

  @NonNull
  public final ImageView ivHelp;

  @NonNull
  public final ImageView ivSave;

  @NonNull
  public final ImageView mirrorBtn;

  /**
   * Typed as LottieAnimationView rather than ImageView, so animation calls work on it directly.
   */
  @NonNull
  public final LottieAnimationView randomBtn;

  @NonNull
  public final TextView tabName;

  @NonNull
  public final RecyclerView tabRecyclerview;

  @NonNull
  public final TextView tvGuideMove;

  @NonNull
  public final TextView tvGuideNext;

  @NonNull
  public final TextView tvGuideResize;

  @NonNull
  public final TextView tvGuideRotate;

  @NonNull
  public final TextView tvGuideTitle;

  @NonNull
  public final TextView tvRandomCount;

  /**
   * Declared as BubbleLayout, not TextView, so only BubbleLayout's methods are available without a
   * cast.
   */
  @NonNull
  public final BubbleLayout tvRandomGuide;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ImageView upBtn;

  /**
   * This field and the next two are plain View, so only base View methods such as visibility or
   * background apply to them.
   */
  @NonNull
  public final View viewDivider;

  @NonNull
  public final View viewDividerBg;

  @NonNull
  public final View viewDividerTab;

  /**
   * Stores each view in the field of the same name, matched by parameter position. The subclass
   * passes the views positionally, so adding or reordering a parameter here needs the same change
   * in its argument list. Otherwise views land in the wrong fields or fail their casts.
   * _localFieldCount goes to ViewDataBinding, which sizes its table of observed fields from it.
   */
  protected ActivityEmojisMakerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clGuideRoot, ImageView cleanBtn, ImageView deleteBtn, ImageView downBtn,
      FrameLayout fragmentContainer, ImageView iconLibrary, ImageView iconTip,
      ImageOpView imageOpView, ImageView ivBack, ImageView ivGuideClose, ImageView ivGuideFace,
      ImageView ivGuideIcon, ImageView ivGuideMove, ImageView ivGuidePoint,
      ImageView ivGuideResize, ImageView ivGuideRotate, ImageView ivHelp, ImageView ivSave,
      ImageView mirrorBtn, LottieAnimationView randomBtn, TextView tabName,
      RecyclerView tabRecyclerview, TextView tvGuideMove, TextView tvGuideNext,
      TextView tvGuideResize, TextView tvGuideRotate, TextView tvGuideTitle,
      TextView tvRandomCount, BubbleLayout tvRandomGuide, TextView tvTitle, ImageView upBtn,
      View viewDivider, View viewDividerBg, View viewDividerTab) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clGuideRoot = clGuideRoot;
    this.cleanBtn = cleanBtn;
    this.deleteBtn = deleteBtn;
    this.downBtn = downBtn;
    this.fragmentContainer = fragmentContainer;
    this.iconLibrary = iconLibrary;
    this.iconTip = iconTip;
    this.imageOpView = imageOpView;
    this.ivBack = ivBack;
    this.ivGuideClose = ivGuideClose;
    this.ivGuideFace = ivGuideFace;
    this.ivGuideIcon = ivGuideIcon;
    this.ivGuideMove = ivGuideMove;
    this.ivGuidePoint = ivGuidePoint;
    this.ivGuideResize = ivGuideResize;
    this.ivGuideRotate = ivGuideRotate;
    this.ivHelp = ivHelp;
    this.ivSave = ivSave;
    this.mirrorBtn = mirrorBtn;
    this.randomBtn = randomBtn;
    this.tabName = tabName;
    this.tabRecyclerview = tabRecyclerview;
    this.tvGuideMove = tvGuideMove;
    this.tvGuideNext = tvGuideNext;
    this.tvGuideResize = tvGuideResize;
    this.tvGuideRotate = tvGuideRotate;
    this.tvGuideTitle = tvGuideTitle;
    this.tvRandomCount = tvRandomCount;
    this.tvRandomGuide = tvRandomGuide;
    this.tvTitle = tvTitle;
    this.upBtn = upBtn;
    this.viewDivider = viewDivider;
    this.viewDividerBg = viewDividerBg;
    this.viewDividerTab = viewDividerTab;
  }

  /**
   * With attachToParent true the new root is added to parent. With a non-null parent and false,
   * parent still supplies the root's layout params, following LayoutInflater rules.
   */
  @NonNull
  public static ActivityEmojisMakerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityEmojisMakerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // The layout id is a constant, so every call inflates the same layout and returns the binding
    // the library creates for it.
    return ViewDataBinding.<ActivityEmojisMakerBinding>inflateInternal(inflater, 2131558430, parent, attachToParent, component);
  }

  /**
   * Builds the views with no parent and no attach. The root's layout params from the layout file
   * therefore are not resolved against a container.
   */
  @NonNull
  public static ActivityEmojisMakerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityEmojisMakerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityEmojisMakerBinding>inflateInternal(inflater, 2131558430, null, false, component);
  }

  /**
   * Wraps views that were inflated elsewhere instead of inflating new ones.
   */
  public static ActivityEmojisMakerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityEmojisMakerBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves to the static ViewDataBinding.bind, which picks the binding class for this layout
    // id. The result is then cast to this type.
    return (ActivityEmojisMakerBinding)bind(component, view, 2131558430);
  }
}
