/*
 * Lets the user drag, pinch and rotate one picked photo under a fixed square mask. getBitmap
 * renders what lies inside the mask as an image of at most 500 by 500 pixels. The parent class
 * supplies layers, holder, currentIndex, the gesture fields and requestRedraw. initSurface adds
 * the one photo layer at index 0, which loadBitmap fills, and a placeholder shown until a photo is
 * set. The mask is a 100-unit square mapped to the screen by offset and scale2, so setPath,
 * setOffset and getBitmap must agree on that space.
 */
package com.ixlefen.android.emojidiy.view;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ixlefen.android.emojidiy.R;

import java.io.FileDescriptor;

import app.components.PartImage;
import app.util.DisplaySettings;
import app.util.GeometryUtils;

public class GalleryOpView extends LayerCanvasView {
    /**
     * Prompt image drawn beneath the layers until hasBitmap becomes true.
     */
    private PartImage placeholder;
    private boolean hasBitmap;
    private Path path;
    private Paint strokePaint;
    private Paint fillPaint;
    /**
     * Screen position of the mask square's top-left corner; null until the first layout.
     */
    private PointF offset;
    /**
     * Screen pixels per mask unit, so the 100-unit mask spans 100 * scale2 pixels.
     */
    private float scale2;

    public GalleryOpView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Draw order is white background, placeholder (only before a photo), every layer with a live
     * bitmap, then the mask overlay. Exceptions while drawing are swallowed, and the canvas is
     * posted only while the parent's rendering flag holds.
     */
    @Override
    protected void redraw() {
        try {
            this.drawCanvas = this.holder.lockCanvas();
            if (this.drawCanvas != null) {
                // Draw using your drawCanvas instance
                this.drawCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

                this.drawCanvas.drawColor(Color.WHITE);

                if (!hasBitmap) {
                    this.drawCanvas.save();
                    this.drawCanvas.drawBitmap(placeholder.getBitmap(), placeholder.getMatrix(), null);
                    this.drawCanvas.restore();
                }

                for (int i = 0; i < layers.size(); i++) {
                    PartImage layer = layers.get(i);
                    if (layer.getBitmap() != null && !layer.getBitmap().isRecycled()) {
                        this.drawCanvas.save();
                        this.drawCanvas.drawBitmap(layer.getBitmap(), layer.getMatrix(), null);
                        this.drawCanvas.restore();
                    }
                }

                if (path != null && offset != null) {
                    // The overlay gets its own layer, so the CLEAR fill below cuts a hole only in
                    // the 20% black tint (alpha 0x33). The photo underneath stays visible inside
                    // the mask.
                    this.drawCanvas.saveLayer(new RectF(0, 0, getWidth(), getHeight()), new Paint(),
                            Canvas.ALL_SAVE_FLAG
                    );

                    this.drawCanvas.drawColor(0x33000000);

                    this.drawCanvas.translate(offset.x, offset.y);
                    this.drawCanvas.scale(scale2, scale2);

                    // The white outline is drawn before clipping, so its outer half survives; the
                    // clear fill then removes the tint inside the path.
                    this.drawCanvas.drawPath(path, strokePaint);
                    this.drawCanvas.clipPath(path);
                    this.drawCanvas.drawPath(path, fillPaint);

                    // Restoring past saveLayer composites the tinted layer onto the photo and
                    // drops the translate and scale.
                    this.drawCanvas.restore();
                }
            }
        } catch (Exception e) {
        } finally {
            try {
                if (this.drawCanvas != null && this.holder != null && rendering) {
                    this.holder.unlockCanvasAndPost(this.drawCanvas);
                }
            } catch (IllegalArgumentException argE) {

            }
        }
    }

    @Override
    public synchronized Bitmap getBitmap() {
        try {
            // ratio maps screen pixels to output pixels so that the 100-unit mask becomes 500 px.
            // With scale2 = 6 the mask is 600 px on screen, and ratio is 500/600, about 0.833.
            float ratio = 500f / (scale2 * 100f);

            // The bitmap covers the whole view at that ratio, so it is larger than 500 px wherever
            // the view extends beyond the mask.
            Bitmap b = Bitmap.createBitmap(
                    (int) (getWidth() * ratio),
                    (int) (getHeight() * ratio),
                    Bitmap.Config.ARGB_8888
            );

            Canvas returnCanvas = new Canvas(b);

            // Leaves the bitmap fully transparent; the 0x00FFFFFF fill has zero alpha and adds
            // nothing.
            returnCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            returnCanvas.drawColor(0x00FFFFFF);

            returnCanvas.save();

            // The origin moves to the scaled mask corner, and the 5x scale turns 100 mask units
            // into 500 px, so the path clip covers the same region the overlay showed.
            returnCanvas.translate(offset.x * ratio, offset.y * ratio);

            returnCanvas.scale(5, 5);

            if (path != null) returnCanvas.clipPath(path);

            for (int i = 0; i < layers.size(); i++) {
                PartImage layer = layers.get(i);
                if (layer.getBitmap() != null && !layer.getBitmap().isRecycled()) {
                    // Layer matrices are in screen pixels. Subtracting offset and scaling by 0.2 *
                    // ratio cancels the canvas translate and 5x scale, so each screen point p
                    // lands at p * ratio in the output.
                    Matrix m = new Matrix(layer.getMatrix());
                    m.postTranslate(-offset.x, -offset.y);
                    m.postScale(0.2f * ratio, 0.2f * ratio);

                    returnCanvas.drawBitmap(layer.getBitmap(), m, null);
                }
            }
            returnCanvas.restore();


            // Crop a region of at most 500 * 500 starting at the mask offset
            int width = (Math.min(500,b.getWidth()));
            int height = (Math.min(500,b.getHeight()));

            Bitmap cbp = b;
            // The crop starts at the mask corner times ratio, clamped so the window stays inside
            // the bitmap: width 700 with a corner at 250 gives x = 200. A dimension under 500 is
            // taken whole from 0.
            Bitmap bitmap = Bitmap.createBitmap(cbp, (int)Math.max(0f,Math.min(cbp.getWidth()-width,offset.x * ratio)) , (int)Math.max(0f,Math.min(cbp.getHeight()-height,offset.y * ratio)) , width , height);
           b.recycle();

            return( bitmap );
        }  catch (Exception ex) {
            ex.printStackTrace();
            // Any failure, including a null offset before the first layout, returns null.
            return null;
        }
    }

    public boolean getHasBitmap() {
        return hasBitmap;
    }

    /**
     * Layer 0 is added here without a bitmap; setLayoutBitmapSurface and onLayout both expect it
     * at that index.
     */
    @Override
    protected void initSurface() {
        super.initSurface();

        strokePaint = new Paint();
        strokePaint.setColor(0xFFFFFFFF);

        strokePaint.setStrokeWidth(GeometryUtils.dpToPx(1));

        strokePaint.setAntiAlias(true);
        strokePaint.setDither(true);

        strokePaint.setStyle(Paint.Style.STROKE);

        fillPaint = new Paint();

        fillPaint.setStyle(Paint.Style.FILL);
        // CLEAR erases whatever the path covers on the overlay layer instead of painting it.
        fillPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        PartImage cropLayer = new PartImage(this.context);
        layers.add(cropLayer);

        //Initialize sample for loading screen
        placeholder = new PartImage(this.context);
        hasBitmap = false;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // The offset is computed only on the first layout and reserves room for the 80 dp tip;
        // later size changes keep it until setOffset is called again.
        if (offset == null) {
            setOffset(true);
        }

        // The prompt is captured into the placeholder only while neither a photo nor a placeholder
        // exists, so in practice it is built once.
        if (layers.get(0).getBitmap() == null && placeholder.getBitmap() == null) {
            try {
                LinearLayout layout = new LinearLayout(getContext());
                layout.setOrientation(LinearLayout.VERTICAL);
                layout.setGravity(Gravity.CENTER);

                TextView textView = new TextView(getContext());
                textView.setText(R.string.choose_image);
                textView.setTextColor(ContextCompat.getColor(getContext(), R.color.grey));
                textView.setTextSize(18);
                textView.setGravity(Gravity.CENTER);
                // The text is half the view's width, so a long prompt wraps.
                layout.addView(textView, new LinearLayout.LayoutParams((r - l) / 2, ViewGroup.LayoutParams.WRAP_CONTENT));

                ImageView imageView = new ImageView(getContext());
                imageView.setImageResource(R.drawable.ic_choose_photo);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getContext().getResources().getDisplayMetrics());
                layout.addView(imageView, lp);

                Bitmap bitmap = DisplaySettings.INSTANCE.captureView(layout, r - l, b - t);

                placeholder.setBitmap(bitmap, getWidth(), getHeight(), 1);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no usable photo the touch is consumed but nothing moves.
        if (layers.get(currentIndex).getBitmap() == null || layers.get(currentIndex).getBitmap().isRecycled()) {
            return true;
        }

        int action = event.getAction() & MotionEvent.ACTION_MASK;

        switch (action) {
            case MotionEvent.ACTION_POINTER_DOWN:
                // rotate and zoom
                layoutMode = 2;

                // The finger distance and angle are stored when the second finger lands. Each move
                // then scales and rotates a copy of the starting matrix by the change from these
                // values, around the layer centre.
                zoom = GeometryUtils.pinchDistance(event);
                offsetX = GeometryUtils.rotationAngle(event);

                touchPoint = layers.get(currentIndex).getCenter();
                transformMatrix.set(layers.get(currentIndex).getMatrix());

                break;

            case MotionEvent.ACTION_DOWN:
                pivotX = event.getX();
                pivotY = event.getY();

                transformMatrix.set(layers.get(currentIndex).getMatrix());
                // drag
                layoutMode = 1;
                touchPoint = layers.get(currentIndex).getCenter();

                break;

            case MotionEvent.ACTION_MOVE:
                if (layoutMode == 2) {
                    Matrix matrix = new Matrix(transformMatrix);

                    offsetY = GeometryUtils.rotationAngle(event);
                    rotation = offsetY - offsetX;

                    // Fingers that start 200 px apart and are now 300 px apart give s = 1.5.
                    float s = GeometryUtils.pinchDistance(event) / zoom;

                    matrix.postScale(s, s, touchPoint.x, touchPoint.y);
                    matrix.postRotate(rotation, touchPoint.x, touchPoint.y);

                    layers.get(currentIndex).setMatrix(matrix);
                } else {
                    if (layoutMode == 1) {
                        Matrix matrix = new Matrix(transformMatrix);
                        float deltaX = event.getX() - pivotX;
                        float deltaY = event.getY() - pivotY;

                        double dist = Math.sqrt(deltaX * deltaX + deltaY * deltaY);

                        // Moves under 5 px from the touch-down point leave the layer at its last
                        // applied position.
                        if (dist > 5) {
                            matrix.postTranslate(deltaX, deltaY);

                            layers.get(currentIndex).setMatrix(matrix);

                            // The centre follows the drag, so a later pinch pivots around where
                            // the layer now sits.
                            layers.get(currentIndex).setCenter(new PointF(touchPoint.x + deltaX, touchPoint.y + deltaY));
                        }
                    }
                }

                break;

            case MotionEvent.ACTION_POINTER_UP:
                // Lifting any finger ends the gesture; the remaining finger does not drag again
                // until a new ACTION_DOWN.
                transformMatrix.reset();
                layoutMode = 0;

                break;

            case MotionEvent.ACTION_UP:
                transformMatrix.reset();
                layoutMode = 0;

                break;
        }

        requestRedraw();

        return true;
    }

    /**
     * Decodes the image at full size from the URI and passes it to the inherited setLayoutBitmap.
     * A missing descriptor, a failed decode or any exception keeps the current image.
     */
    public void loadBitmap(ContentResolver contentResolver, Uri fileUri) {
        try {
            Bitmap bitmap = null;

            ParcelFileDescriptor parcelFileDescriptor =
                    contentResolver.openFileDescriptor(fileUri, "r");

            if (parcelFileDescriptor != null) {
                FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
                bitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor);
                parcelFileDescriptor.close();
            }

            if (bitmap != null) {
                setLayoutBitmap(bitmap);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Layout switching is disabled, so this view keeps its single photo layer.
     */
    @Override
    public void setLayout(int id) {
        // Do nothing;
    }

    @Override
    protected void setLayoutBitmapSurface(Bitmap bitmap) {
        // The new photo replaces layer 0 and is fitted to the view before the redraw. hasBitmap is
        // set afterwards, so that redraw still paints the placeholder underneath.
        layers.get(0).setBitmap(bitmap, getWidth(), getHeight(), 1);

        redraw();

        hasBitmap = true;
    }

    /**
     * Centres the 100-unit mask square at 62% of the usable height, with hasTip reserving 80 dp of
     * that height. A height of 1000 px with no tip gives scale2 = 6.2 and a 620 px square; on a
     * 720 px wide view the offset is (50, 190).
     */
    public void setOffset(boolean hasTip) {
        float h = getHeight();
        float w = getWidth();
        if (hasTip) {
            h -= GeometryUtils.dpToPx(80);
        }

        scale2 = 0.62f * h / 100;

        offset = new PointF(Math.max((w - 100 * scale2) / 2, 0), Math.max((h - 100 * scale2) / 2, 0));
        requestRedraw();
    }

    /**
     * The path is copied, so later edits to the caller's path do not move the mask; its
     * coordinates run 0 to 100 across the visible square.
     */
    public void setPath(Path newPath) {
        path = new Path(newPath);

        requestRedraw();
    }
}
