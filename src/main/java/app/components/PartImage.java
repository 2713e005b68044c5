/*
 * Holds the bitmap of one part as drawn on a canvas, together with the matrix that places it and a
 * second matrix kept for callers. loadPart is the entry point: it releases the previous content,
 * decodes the part stream or, for gif parts, renders a frame through GifFrameRenderer, centres and
 * scales the bitmap to the canvas and, for mask and face-shape parts, measures the opaque area
 * into faceRect. setBitmap swaps in an outside bitmap with the same placement; updateGifFrame
 * advances gif parts frame by frame.
 */
package app.components;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;

import app.util.StreamOpener;
import pl.droidsonroids.gif.GifFrameRenderer;

import java.io.IOException;
import java.io.InputStream;

public class PartImage {

    private Bitmap bitmap = null;
    private float scale = 1.0f;
    private PointF center;
    private Matrix matrix = new Matrix(), extraMatrix = new Matrix();
    private Rect faceRect;
    private PartItem part;
    private GifFrameRenderer gif;
    private Context context;

    public PartImage(Context context) {
        this.context = context;
    }

    /**
     * Resets both matrices, then centres the bitmap in a width x height area and scales it about
     * that centre so its height becomes size times the area height. E.g. a 200x100 bitmap in
     * 400x400 with size 0.5: translate (100, 150), centre (200, 200), scale 400 * 0.5 / 100 = 2.0.
     * The offsets use integer division, so an odd difference drops half a pixel.
     */
    private float fitToBounds(int width, int height, float size) {
        if (matrix != null)
            matrix.reset();
        else
            matrix = new Matrix();
        if (extraMatrix != null)
            extraMatrix.reset();
        else
            extraMatrix = new Matrix();
        // Without a bitmap the matrices stay at identity and the reported scale is 1.
        if (bitmap == null)
            return 1.0f;
        matrix.postTranslate((width - bitmap.getWidth()) / 2, (height - bitmap.getHeight()) / 2);
        center = new PointF(width / 2, height / 2);
        float scale = height * size / bitmap.getHeight();
        matrix.postScale(scale, scale, center.x, center.y);
        return scale;
    }

    /**
     * Keeps part, center and faceRect; the bitmap is recycled, so anyone still holding it from
     * getBitmap must not draw it afterwards.
     */
    public void release() {
        if (matrix != null)
            matrix.reset();
        if (extraMatrix != null)
            extraMatrix.reset();
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
        scale = 1.0f;
        if(gif!= null){
            gif.recycle();
            gif = null;
        }
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public PartItem getPart() {
        return part;
    }

    /**
     * Returns the renderer's total duration; valid only after loadGif has created a renderer.
     */
    public int getFrameCount() {
        return gif.getTotalDuration();
    }

    public Matrix getMatrix() {
        return matrix;
    }

    public PointF getCenter() {
        return center;
    }

    public Matrix getExtraMatrix() {
        return extraMatrix;
    }

    public Rect getFaceRect() {
        return faceRect;
    }

    public float getScale() {
        return scale;
    }

    /**
     * The reference is kept after recycling, so getBitmap can return a recycled bitmap;
     * computeFaceRect checks for this.
     */
    public void recycleBitmap() {
        if (bitmap != null && bitmap.isRecycled() == false)
            bitmap.recycle();
    }

    public void loadGif(){
        try {
            if(gif!= null){
                gif.recycle();
                gif = null;
            }
            // Opens its own stream from the part; the durations come from the part's parameters,
            // read from its .txt asset and possibly null.
            gif =  new GifFrameRenderer(part.openStream());
            gif.setDurations(part.getParameters());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public float setBitmap(Bitmap bm, int width, int height, float size) {
        if (matrix != null)
            matrix.reset();
        else
            matrix = new Matrix();
        if (extraMatrix != null)
            extraMatrix.reset();
        else
            extraMatrix = new Matrix();
        // The old bitmap is recycled before the new one is taken, so passing the current bitmap
        // back in would hand over a recycled one.
        if (bitmap != null && bitmap.isRecycled() == false)
            bitmap.recycle();
        this.bitmap = bm;
        // Returns 0 when bm is null; the result is not stored in the scale field, which changes
        // only through setScale.
        float scale = 0.0f;
        if (bm != null) {
            matrix.postTranslate((width - bitmap.getWidth()) / 2, (height - bitmap.getHeight()) / 2);
            center = new PointF(width / 2, height / 2);
            scale = height * size / bitmap.getHeight();
            matrix.postScale(scale, scale, center.x, center.y);
        }
        return scale;
    }

    public float loadPart(PartItem part, int width, int height, float size) {
        release();
        this.part = part;
        // This stream is decoded only for non-gif parts; gif rendering opens a separate stream in
        // loadGif.
        InputStream inStream = StreamOpener.openStream(context, part);
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        float scale = 0.0f;
        if (this.part.getKind() != PartItem.KIND_GIF) {
            bitmap = BitmapFactory.decodeStream(inStream);
            scale = fitToBounds(width, height, size);
        } else {
            if(gif!= null){
                updateGifFrame();
                scale = -0.0f;
            }else{
                loadGif();
                // A frame is pulled before fitToBounds so the scale is measured on the first gif
                // frame.
                updateGifFrame();
                scale = fitToBounds(width, height, size);
            }
        }
        if (inStream != null) {
            try {
                inStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        int kind = this.part.getKind();
        // The face rect depends on matrix and center, so it is computed only after the placement
        // above.
        if (kind == PartItem.KIND_XMASK || kind == PartItem.KIND_FACESHAPE)
            computeFaceRect(width, height);
        return scale;
    }

    public void setMatrix(Matrix matrix) {
        // Copies the values into the existing matrix, so the caller may reuse its own.
        this.matrix.set(matrix);
    }

    public void setCenter(PointF point) {
        this.center = point;
    }

    public void updateGifFrame(){
        if(gif != null){
            gif.nextFrame();
            // Each call replaces the bitmap reference with a copy of the next frame.
            bitmap = gif.getFrameCopy();
        }
    }

    public void setExtraMatrix(Matrix matrix) {
        this.extraMatrix.set(matrix);
    }

    /**
     * Finds the opaque bounding box of the bitmap drawn through matrix, then maps it around center
     * with 10 pixels of margin on every side.
     */
    public void computeFaceRect(int width, int height) {
        if (bitmap == null) return;
        if (bitmap.isRecycled() == true) return;

        // The transformed copy is scanned so the box is measured at drawn size; it is recycled at
        // the end.
        Bitmap resultBmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        int[] pixels = new int[resultBmp.getWidth() * resultBmp.getHeight()];
        resultBmp.getPixels(pixels, 0, resultBmp.getWidth(), 0, 0, resultBmp.getWidth(), resultBmp.getHeight());

        // width and height only serve as fallbacks for top and left when no opaque pixel is found
        int top = width, left = height, right = 0, bottom = 0, rectWidth = 0, rectHeight = 0;
        // Scans rows from the top; the inner loop leaves x below the width only when it found an
        // opaque pixel, which ends the outer loop. The other three scans work the same way from
        // the bottom, left and right.
        for (int y = 0; y < resultBmp.getHeight(); ++y) {
            int x = 0;
            for (x = 0; x < resultBmp.getWidth(); ++x) {
                if (Color.alpha(pixels[y * resultBmp.getWidth() + x]) != 0) {
                    top = y;
                    break;
                }
            }
            if (x != resultBmp.getWidth())
                break;
        }
        for (int y = resultBmp.getHeight() - 1; y >= 0; --y) {
            int x = 0;
            for (x = 0; x < resultBmp.getWidth(); ++x) {
                if (Color.alpha(pixels[y * resultBmp.getWidth() + x]) != 0) {
                    bottom = y;
                    break;
                }
            }
            if (x != resultBmp.getWidth())
                break;
        }
        for (int x = 0; x < resultBmp.getWidth(); ++x) {
            int y = 0;
            for (y = 0; y < resultBmp.getHeight(); ++y) {
                if (Color.alpha(pixels[y * resultBmp.getWidth() + x]) != 0) {
                    left = x;
                    break;
                }
            }
            if (y != resultBmp.getHeight())
                break;
        }
        for (int x = resultBmp.getWidth() - 1; x >= 0; --x) {
            int y = 0;
            for (y = 0; y < resultBmp.getHeight(); ++y) {
                if (Color.alpha(pixels[y * resultBmp.getWidth() + x]) != 0) {
                    right = x;
                    break;
                }
            }
            if (y != resultBmp.getHeight())
                break;
        }
        rectWidth = right - left;
        rectHeight = bottom - top;
        // The offsets move the box centre from the copy's centre to the opaque area's centre. E.g.
        // a 100x100 copy opaque over x 20..60 and y 10..90 gives width 40, height 80, offsets -10
        // and 0; with center (200, 200) the rect is (160, 150, 220, 250).
        int centerXOffset = (right + left - resultBmp.getWidth()) / 2;
        int centerYOffset = (top + bottom - resultBmp.getHeight()) / 2;
        faceRect = new Rect((int) (center.x - rectWidth / 2) + centerXOffset - 10, (int) (center.y - rectHeight / 2) + centerYOffset - 10,
                (int) (center.x + rectWidth / 2) + centerXOffset + 10, (int) (center.y + rectHeight / 2) + centerYOffset + 10);

        resultBmp.recycle();
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

}
