/*
 * Makes a FrameLayout keep a fixed width-to-height ratio, read from layout_ratio or set in code.
 * During measuring, when exactly one dimension is EXACTLY, the other is derived from it and forced
 * to EXACTLY before the normal FrameLayout measure runs. The ratio applies to the content area
 * inside the padding. A ratio of about 0 turns the behaviour off.
 */
package com.galrelia.android.uilib;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.ixlefen.android.emojidiy.R;

/**
 * function: 按比例显示的
 */

public class RatioFrameLayout extends FrameLayout {
    /**
     * Width divided by height. The default of 0 means no ratio is enforced.
     */
    private float ratio = 0.f;

    public RatioFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatioFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RatioFrameLayout);
        ratio = ta.getFloat(R.styleable.RatioFrameLayout_layout_ratio, 0.0f);
        ta.recycle();
    }

    /**
     * Treats values within 0.001 as equal, so an unset or near-zero ratio never reaches the
     * division below.
     */
    private boolean approximatelyEquals(float a, float b) {
        return Math.abs(a - b) < 0.001f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        final int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        // Padding is taken off before the ratio is applied and added back afterwards, so the ratio
        // holds for the content box rather than the outer bounds.
        final int widthSize = View.MeasureSpec.getSize(widthMeasureSpec)
                - getPaddingLeft() - getPaddingRight();
        final int heightSize = View.MeasureSpec.getSize(heightMeasureSpec)
                - getPaddingTop() - getPaddingBottom();

        // Fixed width, free height. For example, width 300 with ratio 1.5 and no padding gives 300
        // / 1.5 + 0.5 = 200.5, so the height becomes 200.
        if (widthMode == View.MeasureSpec.EXACTLY
                && heightMode != View.MeasureSpec.EXACTLY
                && !approximatelyEquals(ratio, 0.0f)) {
            int height = (int) ((float) widthSize / ratio + 0.5f) + getPaddingTop()
                    + getPaddingBottom();
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
        } else if (widthMode != View.MeasureSpec.EXACTLY
                && heightMode == View.MeasureSpec.EXACTLY
                && !approximatelyEquals(ratio, 0.0f)) {
            // Fixed height, free width. For example, height 200 with ratio 1.5 gives 200 * 1.5 +
            // 0.5 = 300.5, so the width becomes 300. When both or neither dimension is EXACTLY,
            // the specs pass through unchanged.
            int width = (int) ((float) heightSize * ratio + 0.5f) + getPaddingLeft()
                    + getPaddingRight();
            widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Only stores the value. It takes effect the next time onMeasure runs.
     */
    public void setRatio(float ratio) {
        this.ratio = ratio;
    }
}
