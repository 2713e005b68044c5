/*
 * Abstract data-binding holder for the show_keyboard_dialog layout that exposes six typed view
 * references and static factories to either inflate that layout or wrap an already inflated view.
 * Each non-deprecated factory forwards to its deprecated twin, passing DataBindingUtil's default
 * component, and the object returned by the data-binding library is cast to this type. A subclass
 * supplies the located views through the protected constructor, which fills the final fields once.
 */
package com.ixlefen.android.emojidiy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixlefen.android.emojidiy.R;

public abstract class ShowKeyboardDialogBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatButton btnGP;
    @NonNull
    public final AppCompatImageView ivClose;
    @NonNull
    public final RelativeLayout mainContainer;
    @NonNull
    public final ConstraintLayout mainLayout;
    @NonNull
    public final ImageView sloganIv;
    @NonNull
    public final TextView tvContent;

    /**
     * Receives views a subclass has already located; the int goes straight to ViewDataBinding, and
     * since the fields are final the references cannot change for the binding's lifetime.
     */
    protected ShowKeyboardDialogBinding(Object obj, View view, int i, AppCompatButton appCompatButton, AppCompatImageView appCompatImageView, RelativeLayout relativeLayout, ConstraintLayout constraintLayout, ImageView imageView, TextView textView) {
        super(obj, view, i);
        this.btnGP = appCompatButton;
        this.ivClose = appCompatImageView;
        this.mainContainer = relativeLayout;
        this.mainLayout = constraintLayout;
        this.sloganIv = imageView;
        this.tvContent = textView;
    }

    @NonNull
    public static ShowKeyboardDialogBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ShowKeyboardDialogBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object obj) {
        // Inflates with a null parent and attachToParent false, so the returned root is not
        // attached anywhere and the caller must add it to a window or container.
        return (ShowKeyboardDialogBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.show_keyboard_dialog, null, false, obj);
    }

    @NonNull
    public static ShowKeyboardDialogBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        return inflate(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ShowKeyboardDialogBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z, @Nullable Object obj) {
        // When z is true and viewGroup is non-null, the inflated hierarchy is also attached to
        // viewGroup, as with LayoutInflater.
        return (ShowKeyboardDialogBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.show_keyboard_dialog, viewGroup, z, obj);
    }

    public static ShowKeyboardDialogBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ShowKeyboardDialogBinding bind(@NonNull View view, @Nullable Object obj) {
        // Builds the binding over a view that already holds the show_keyboard_dialog hierarchy
        // instead of inflating a new one; the layout id tells the library which binding to create.
        return (ShowKeyboardDialogBinding) ViewDataBinding.bind(obj, view, R.layout.show_keyboard_dialog);
    }
}
