/*
 * Draws a filled, rounded bubble with a triangular pointer behind a FrameLayout's children, using
 * the padding on the pointer's side as room for the triangle. Attributes read once in the
 * constructor set the colour, the shadow, the corner radius, the pointer side, and an offset that
 * slides the pointer along its edge. onSizeChanged fits the body inside the padding, places the
 * pointer at the middle of that edge, then applies the offset. onDraw rebuilds the path from these
 * values on every draw and picks one of four arrow methods by direction.
 */
package com.ixlefen.android.emojidiy.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.ixlefen.android.emojidiy.R;

//气泡布局
public class BubbleLayout extends FrameLayout {

    /**
     * Fills the bubble in the bubble colour and also casts the shadow around it.
     */
    private Paint shadowPaint;
    /**
     * Reused between draws, and onDraw resets it before each rebuild.
     */
    private Path bubblePath;
    /**
     * Body bounds inset by all four paddings; set in onSizeChanged.
     */
    private RectF bubbleRect;
    //气泡箭头所在的位置
    private Point arrowPoint;

    //气泡圆角半径
    private int cornerRadius;

    //箭头方向 取值 1、2、3、4
    //分别代表箭头在左、上、右、下方，默认为底部
    private int arrowDirection;

    public BubbleLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    /**
     * Pixel shift of the pointer along its edge: downward for left or right pointers, rightward
     * for top or bottom ones. Negative values move it the other way.
     */
    private int triangleOffset;

    /**
     * Adds the offset to the point in place. onSizeChanged recomputes the point before calling
     * this, while setTriangleOffset adds the new offset on top of the current point.
     */
    private void offsetArrowPoint() {
        switch (arrowDirection) {
            case 1:
            case 3:
                arrowPoint.y += triangleOffset;
                break;
            case 2:
            case 4:
                arrowPoint.x += triangleOffset;
                break;

        }
    }

    /**
     * The triangle is half the bottom padding tall and as wide as the full padding. With padding
     * 20 and point (100, 180), it runs through (110,180), (100,190) and (90,180). It shares one
     * path with the rounded rect, so body and pointer fill and shadow as one shape. Zero padding
     * draws nothing, not even the body.
     */
    private void drawBottomArrow(Canvas canvas) {
        int padding = getPaddingBottom();
        if (padding == 0) return;
        bubblePath.addRoundRect(bubbleRect, cornerRadius, cornerRadius, Path.Direction.CCW);
        bubblePath.moveTo(arrowPoint.x + padding / 2, arrowPoint.y);
        bubblePath.lineTo(arrowPoint.x, arrowPoint.y + padding / 2);
        bubblePath.lineTo(arrowPoint.x - padding / 2, arrowPoint.y);
        bubblePath.close();
        canvas.drawPath(bubblePath, shadowPaint);
    }

    /**
     * Same shape turned left, with the tip half the left padding to the left of the point.
     */
    private void drawLeftArrow(Canvas canvas) {
        int padding = getPaddingLeft();
        if (padding == 0) return;
        bubblePath.addRoundRect(bubbleRect, cornerRadius, cornerRadius, Path.Direction.CCW);
        bubblePath.moveTo(arrowPoint.x, arrowPoint.y - padding / 2);
        bubblePath.lineTo(arrowPoint.x - padding / 2, arrowPoint.y);
        bubblePath.lineTo(arrowPoint.x, arrowPoint.y + padding / 2);
        bubblePath.close();
        canvas.drawPath(bubblePath, shadowPaint);
    }


    /**
     * Same shape turned right, with the tip half the right padding past the point.
     */
    private void drawRightArrow(Canvas canvas) {
        int padding = getPaddingRight();
        if (padding == 0) return;
        bubblePath.addRoundRect(bubbleRect, cornerRadius, cornerRadius, Path.Direction.CCW);
        bubblePath.moveTo(arrowPoint.x, arrowPoint.y - padding / 2);
        bubblePath.lineTo(arrowPoint.x + padding / 2, arrowPoint.y);
        bubblePath.lineTo(arrowPoint.x, arrowPoint.y + padding / 2);
        bubblePath.close();
        canvas.drawPath(bubblePath, shadowPaint);
    }

    /**
     * Same shape turned up, with the tip half the top padding above the point.
     */
    private void drawTopArrow(Canvas canvas) {
        int padding = getPaddingTop();
        if (padding == 0) return;
        bubblePath.addRoundRect(bubbleRect, cornerRadius, cornerRadius, Path.Direction.CCW);
        bubblePath.moveTo(arrowPoint.x + padding / 2, arrowPoint.y);
        bubblePath.lineTo(arrowPoint.x, arrowPoint.y - padding / 2);
        bubblePath.lineTo(arrowPoint.x - padding / 2, arrowPoint.y);
        bubblePath.close();
        canvas.drawPath(bubblePath, shadowPaint);
    }

    /**
     * Attributes are read by index into the BubbleLayout styleable, so the indices must match that
     * array's order: 0 colour, 1 direction, 2 offset, 3 corner radius, 4 shadow colour, 5 shadow
     * radius.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BubbleLayout);
        int bubbleColor = a.getColor(0, Color.WHITE);
        int colorShadow = a.getColor(4, Color.parseColor("#999999"));
        // The default shadow radius is 4 px; COMPLEX_UNIT_PX returns the value unchanged, so no
        // density scaling applies.
        int radiusShadow = a.getDimensionPixelSize(5, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 4, getResources().getDisplayMetrics()));
        cornerRadius = a.getDimensionPixelSize(3, 0);
        // Direction defaults to 4, the bottom.
        arrowDirection = a.getInt(1, 4);
        triangleOffset = a.getDimensionPixelOffset(2, 0);
        // Recycled only after every read; the array must not be used after this.
        a.recycle();
        shadowPaint = new Paint();
        shadowPaint.setAntiAlias(true);
        shadowPaint.setColor(bubbleColor);
        shadowPaint.setShadowLayer(radiusShadow, 0, 0, colorShadow);
        bubblePath = new Path();
        bubbleRect = new RectF();
        arrowPoint = new Point();
        // FrameLayout skips onDraw by default; clearing this flag lets the bubble be drawn.
        setWillNotDraw(false);
        // A software layer lets the paint's shadow layer render around the path.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Before the first size change the point is (0,0), so nothing is drawn. A pointer placed
        // on the left or top edge because its padding is zero is skipped the same way.
        if (arrowPoint.x <= 0 || arrowPoint.y <= 0) {
            return;
        }
        // Each draw builds the bubble anew, so a resize leaves no earlier shape behind.
        bubblePath.reset();
        // A direction outside 1 to 4 matches no case and draws nothing.
        switch (arrowDirection) {
            case 1:
                drawLeftArrow(canvas);
                break;
            case 2:
                drawTopArrow(canvas);
                break;
            case 3:
                drawRightArrow(canvas);
                break;
            case 4:
                drawBottomArrow(canvas);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        bubbleRect.left = getPaddingLeft();
        bubbleRect.top = getPaddingTop();
        bubbleRect.right = w - getPaddingRight();
        bubbleRect.bottom = h - getPaddingBottom();

        // A 200x100 view pointing down, with bottom padding 20, gets its pointer base at (100,
        // 80).
        switch (arrowDirection) {
            case 1:
                arrowPoint.x = getPaddingLeft();
                arrowPoint.y = h / 2;
                break;
            case 2:
                arrowPoint.x = w / 2;
                arrowPoint.y = getPaddingTop();
                break;
            case 3:
                arrowPoint.x = w - getPaddingRight();
                arrowPoint.y = h / 2;
                break;
            case 4:
                arrowPoint.x = w / 2;
                arrowPoint.y = h - getPaddingBottom();
                break;
        }

        // The offset is applied after positioning, so each resize starts again from the edge
        // centre.
        if (triangleOffset != 0) {
            offsetArrowPoint();
        }
    }

    /**
     * Adds the new offset to the current point and redraws. The next size change places the point
     * from the edge centre again, using this offset.
     */
    public void setTriangleOffset(int triangleOffset) {
        this.triangleOffset = triangleOffset;
        offsetArrowPoint();
        invalidate();
    }
}
