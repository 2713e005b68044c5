/*
 * Dialog whose settings are collected by a nested Builder and copied into the dialog when create
 * runs. The builder inflates and measures a content view and can also take an explicit size,
 * cancel options and a theme; onCreate then installs that view, applies the cancel options and
 * sizes a centered window. When neither size is positive, both come from ProgressViewHelper
 * defaults. setClickListener searches inside the content view, so setContentView2 has to be called
 * first.
 */
package com.ixlefen.android.emojidiy.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.util.ProgressViewHelper;

public class CenteredDialog extends Dialog {
    private int height;
    private int width;
    private boolean cancelOnTouchOutside;
    /**
     * Boxed so that null means never set, in which case onCreate leaves the Dialog's own
     * cancelable state untouched.
     */
    private Boolean cancelable;
    private View contentView;

    private CenteredDialog(Builder builder) {
        super(builder.context);
        this.height = builder.height;
        this.width = builder.width;
        this.cancelOnTouchOutside = builder.cancelOnTouchOutside;
        this.cancelable = builder.cancelable;
        this.contentView = builder.contentView;
    }

    private CenteredDialog(Builder builder,int themeResId) {
        super(builder.context,themeResId);
        this.height = builder.height;
        this.width = builder.width;
        this.cancelOnTouchOutside = builder.cancelOnTouchOutside;
        this.cancelable = builder.cancelable;
        this.contentView = builder.contentView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(this.contentView);
        this.setCanceledOnTouchOutside(this.cancelOnTouchOutside);
        if (this.cancelable != null) {
            this.setCancelable(this.cancelable);
        }

        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        // Defaults apply only when both values are at most zero; width 300 with height 0 skips
        // them and gives a window 300 wide and 0 tall. MATCH_PARENT (-1) and WRAP_CONTENT (-2) are
        // also not positive, so passing both gets them replaced by the defaults.
        if(height <= 0 && width <= 0) {
            int h1 = ProgressViewHelper.getDefaultHeight(this.contentView.getContext());
            int w1 = ProgressViewHelper.getDefaultWidth(this.contentView.getContext());
            // The defaults are written back to the fields, so a later onCreate uses them as
            // explicit sizes.
            this.height = h1;
            this.width = w1;
        }
        lp.height = this.height;
        lp.width = this.width;
        dialogWindow.setAttributes(lp);
    }

    public static final class Builder {
        private Context context;
        private int height;
        private int width;
        private boolean cancelOnTouchOutside;
        private Boolean cancelable;
        private View contentView;
        private int themeResId;

        public Builder(Context context) {
            this.themeResId = -1;// -1 means no theme was set
            this.context = context;
        }

        public Builder setClickListener(int viewId, View.OnClickListener clickListener) {
            // Throws NullPointerException if no content view was set or if viewId is not found in
            // it.
            contentView.findViewById(viewId).setOnClickListener(clickListener);
            return this;
        }

        public CenteredDialog create() {
            // Uses the themed constructor only when setThemeResId supplied something other than
            // -1; each call builds a new dialog that shares the same content view.
            return this.themeResId!=-1?new CenteredDialog(this,this.themeResId): new CenteredDialog(this);
        }

        public Builder setCancelOnTouchOutside(boolean cancelOnTouchOutside) {
            this.cancelOnTouchOutside = cancelOnTouchOutside;
            return this;
        }

        public Builder setCancelable2(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setContentView2(int layoutId) {
            // If inflating fails, contentView and the size keep their earlier values; if only
            // measuring fails, the new view is kept but width and height are not updated.
            try {
                this.contentView = LayoutInflater.from(this.context).inflate(layoutId, null);
                // Measuring with UNSPECIFIED specs yields the layout's own preferred size, which
                // becomes the width and height; setWidth or setHeight called afterwards override
                // it, while earlier calls are overwritten.
                int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                this.contentView.measure(w, h);
                this.width = this.contentView.getMeasuredWidth();
                this.height = this.contentView.getMeasuredHeight();
            } catch (Exception e) {
            }
            return this;
        }


        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setThemeResId(int themeResId) {
            this.themeResId = themeResId;
            return this;
        }
    }
}
