/*
 * Draws a list of emoji stickers on a surface and lets the user select, delete, drag, pinch-rotate
 * and corner-resize them. Single taps go through the gesture detector built in initTools. It picks
 * the topmost sticker under the tap, or deletes the selected one from its top-left handle. Other
 * touches reach onTouchEvent, which edits only the sticker at selectedIndex, and every change ends
 * in redraw. drawContent then paints all stickers plus handles for the selected one. Stickers and
 * fileNames are parallel lists: setLayoutBitmap appends to both, and the delete path removes from
 * both at the same index.
 */
package com.ixlefen.android.emojidiy.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.support.v4.view.GestureDetectorCompat;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.ixlefen.android.emojidiy.c.EmojiGeometry;
import com.ixlefen.android.emojidiy.c.AppUtils;
import com.ixlefen.android.emojidiy.data.EmojiSticker;
import com.ixlefen.android.emojidiy.data.HandleBitmaps;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MutiEmojiView extends BaseEmojiView {
    /*   touch tolerance around the corner handles (top left deletes, bottom right resizes) */
    private static final float handleRadius = EmojiGeometry.dpToPx(10f);
    /* paint for the selection border and the corner icons */
    private Paint borderPaint;
    /**
     * Sticker scale when the current pinch or handle gesture began; moves multiply it by the
     * gesture ratio to get the new scale.
     */
    private float baseScale;
    /**
     * Sticker bounds at gesture start, passed to EmojiGeometry.isOutOfBounds; it is null until the
     * first gesture, and moves are skipped while it is null.
     */
    private Rect baseRect;
    /**
     * Half of 20 dp in pixels, with the pixel value truncated to int before dividing; each icon is
     * drawn this far up and left of its corner.
     */
    private static final int handleOffset = (int) EmojiGeometry.dpToPx(20f) / 2;
    /**
     * File names of the loaded stickers, kept index-aligned with stickers so getGAhelper can find
     * each sticker's text file.
     */
    private List<String> fileNames;
    /**
     * Cleared while a sticker is dragged, pinched or resized so the border and icons vanish, and
     * set again when a finger lifts.
     */
    private boolean showHandles;


    public MutiEmojiView(Context context) {
        super(context);
    }

    public MutiEmojiView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void drawContent() {
        try {
            canvas = this.surfaceHolder.lockCanvas();
            // The CLEAR pass wipes the previous frame before the opaque light grey fill.
            canvas.drawColor(0, PorterDuff.Mode.CLEAR);
            canvas.drawColor(0xFFFAFAFA);
            // Stickers are drawn in list order, so later ones appear on top; tap hit-testing walks
            // the list backwards to match.
            for (int j = 0; j < stickers.size(); j++) {
                EmojiSticker sticker = stickers.get(j);
                if (sticker.getBitmap() != null && !sticker.getBitmap().isRecycled()) {
                    canvas.save();
                    canvas.drawBitmap(sticker.getBitmap(), sticker.getMatrix(), null);
                    Rect rect = sticker.getBounds();
                    // The border and the two icons appear only for the selected sticker, and only
                    // while no gesture is hiding them.
                    if (showHandles && j == selectedIndex && rect != null) {
                        canvas.drawRect(rect, borderPaint);
                        int delRectLeft = rect.left - handleOffset;
                        int delRectTop = rect.top - handleOffset;
                        int scaleRectLeft = rect.right - handleOffset;
                        int scaleRectTop = rect.bottom - handleOffset;
                        canvas.drawBitmap(HandleBitmaps.deleteIcon, delRectLeft, delRectTop, borderPaint); // delete emoji
                        canvas.drawBitmap(HandleBitmaps.resizeIcon, scaleRectLeft, scaleRectTop, borderPaint); // resize and rotate emoji
                    }
                    canvas.restore();
                }
            }
        } catch (Exception e) {
            // drawing failed; skip this frame
        } finally {
            // The canvas is posted only while the surface is still valid.
            if (canvas != null && surfaceValid)
                this.surfaceHolder.unlockCanvasAndPost(canvas);
        }
    }

    @Override
    protected void initTools() {
        gestureDetector = new GestureDetectorCompat(context, new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                super.onLongPress(e);
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                int x = (int) e.getX();
                int y = (int) e.getY();
                int index = 0;
                // Scanning starts at the last sticker, the one drawn on top, so overlapping
                // stickers resolve to the visible one.
                for (index = stickers.size() - 1; index >= 0; index--) {
                    EmojiSticker sticker = stickers.get(index);
                    if (sticker.getBitmap() != null) {
                        Rect rect = sticker.getBounds();
                        // The delete zone is a square of 2 * handleRadius around the top-left
                        // corner and works only on the already selected sticker: a first tap there
                        // selects, a second deletes. It is tested before the inside test because
                        // the zone overlaps the bounds.
                        if ((rect.top - handleRadius) < y && y < (rect.top + handleRadius) && (rect.left - handleRadius) < x && x < (rect.left + handleRadius) && selectedIndex == index) {
                            //delete the bitmap
                            sticker.release();
                            // Removing at the same index from both lists keeps stickers and
                            // fileNames aligned.
                            stickers.remove(selectedIndex);
                            fileNames.remove(selectedIndex);
                            selectedIndex = -1;
                            break;
                        }
                        // Comparisons are strict, so a tap exactly on an edge counts as outside.
                        if (rect.top < y && y < rect.bottom &&
                                rect.left < x && x < rect.right) {
                            selectedIndex = index;
                            break;
                        }
                    }
                }
                if (index == stickers.size()) {
                    selectedIndex = -1;
                }
                redraw();
                return true;
            }
        });
        // Black 5 px stroke used for the selection rectangle and also passed as the paint for both
        // icon draws.
        borderPaint = new Paint();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.BLACK);
        borderPaint.setStrokeWidth(5);
        fileNames = new ArrayList<>();
        showHandles = true;
        super.initTools();
    }

    @Override
    public void releaseBitmaps() {
        // Base release runs first; then each sticker bitmap still alive is recycled, skipping any
        // already recycled.
        super.releaseBitmaps();
        for (int j = 0; j < stickers.size(); j++) {
            EmojiSticker sticker = stickers.get(j);
            if (sticker.getBitmap() != null && !sticker.getBitmap().isRecycled()) {
                sticker.getBitmap().recycle();
            }
        }
    }

    public boolean hasStickers() {
        return stickers.size() != 0;
    }

    // joins the first line of each sticker's text file with the sticker's info in parentheses
    public String getGAhelper() {
        StringBuilder builder = new StringBuilder();
        try {
            for (int i = 0; i < stickers.size(); i++) {
                // Each sticker's text file is found from the name stored at the same index in
                // fileNames, with .txt appended to its base name.
                String fileName = AppUtils.getBaseName(fileNames.get(i)) + ".txt";
                String filePath = AppUtils.getFilePath(context, fileName);
                List<String> layoutStrings = AppUtils.readLines(new File(filePath));
                // A first line of smile and tracking info 7 give smile(7); entries are appended
                // one after another with no separator.
                builder.append(layoutStrings.get(0)).append("(").append(stickers.get(i).getTrackingInfo()).append(")");
            }
        } catch (IOException e) {
        }
        // An IOException on any file stops the loop, and the text already built for earlier
        // stickers is still returned.
        return builder.toString();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first; events it reports as handled, such as a confirmed
        // double tap, end here without moving a sticker.
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        }
        // Without a selection, touches do nothing beyond the detector, and no redraw happens.
        if (stickers.size() == 0 || selectedIndex == -1) {
            return true;
        }
        EmojiSticker sticker = stickers.get(selectedIndex);
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                // Every move rebuilds the matrix from this saved copy, so transforms are applied
                // relative to the gesture start rather than piling up per event.
                savedMatrix.set(sticker.getMatrix());
                Rect rect = sticker.getBounds();
                // A touch down inside a 2 * handleRadius square around the bottom-right corner
                // enters mode 3, handle resize-and-rotate, with start angle and distance taken
                // from the bounds' corner; anywhere else enters mode 1, drag.
                if ((rect.bottom - handleRadius) < downY && downY < (rect.bottom + handleRadius) && (rect.right - handleRadius) < downX && downX < (rect.right + handleRadius)) {
                    mode = 3;
                    center = sticker.getCenter();
                    baseScale = sticker.getScale();
                    startAngle = EmojiGeometry.cornerAngle(rect);
                    startDistance = EmojiGeometry.cornerDistance(rect);
                    baseRect = rect;
                } else {
                    mode = 1;
                    center = sticker.getCenter();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting any finger ends the gesture in mode 0; bounds are recomputed from the
                // final matrix and the handles are shown again.
                savedMatrix.reset();
                mode = 0;
                sticker.updateBounds(getWidth(), getHeight());
                showHandles = true;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger switches to mode 2, pinch; scale, finger distance and angle are
                // captured now as the reference for later moves.
                mode = 2;
                baseScale = sticker.getScale();
                startDistance = EmojiGeometry.fingerDistance(event);
                startAngle = EmojiGeometry.fingerAngle(event);
                savedMatrix.set(sticker.getMatrix());
                center = sticker.getCenter();
                baseRect = sticker.getBounds();
                break;

            case MotionEvent.ACTION_MOVE:
                if (mode == 2) {
                    if (baseRect != null) {
                        showHandles = false;
                        Matrix matrix = new Matrix(savedMatrix);
                        currentAngle = EmojiGeometry.fingerAngle(event);
                        deltaAngle = currentAngle - startAngle;
                        // Ratio of current to starting finger spacing: fingers moving from 200 px
                        // to 300 px apart give 1.5, so the sticker scales 1.5 times about its
                        // centre and its stored scale becomes baseScale * 1.5.
                        float newDist = EmojiGeometry.fingerDistance(event) / startDistance;
                        // When the new size fails the bounds check, the ratio falls back to the
                        // last accepted scale divided by baseScale, which reproduces the previous
                        // size on top of savedMatrix.
                        if (EmojiGeometry.isOutOfBounds(baseRect, newDist, getWidth(), getHeight())) {
                            newDist = sticker.getScale() / baseScale;  // keep the current scale
                        }
                        matrix.postScale(newDist, newDist, center.x, center.y);
                        matrix.postRotate(deltaAngle, center.x, center.y);
                        sticker.setMatrix(matrix);
                        sticker.setScale(baseScale * newDist);
                    }
                } else if (mode == 1) {
                    Matrix matrix = new Matrix(savedMatrix);
                    float offsetX = event.getX() - downX;
                    float offsetY = event.getY() - downY;
                    // A drag is refused when the centre would land within 20 px of any edge. In a
                    // 1080 px wide view, a centre at x 1000 moved by 70 reaches 1070, past 1060,
                    // so the event returns without a redraw.
                    if (center.x + offsetX < 20 || center.x + offsetX > getWidth() - 20 || center.y + offsetY < 20 || center.y + offsetY > getHeight() - 20) {
                        return true;
                    }
                    double distance = Math.sqrt(offsetX * offsetX + offsetY * offsetY);
                    // Moves of 5 px or less from the touch-down point are ignored, so an offset of
                    // (3, 4), exactly 5 px, leaves the sticker still.
                    if (distance > 5) {
                        matrix.postTranslate(offsetX, offsetY);
                        showHandles = false;
                        sticker.setMatrix(matrix);
                        // The stored centre follows the drag, while the matrix is always the saved
                        // one plus the full offset.
                        sticker.setCenter(new PointF(center.x + offsetX, center.y + offsetY));
                    }
                } else if (mode == 3) {
                    if (baseRect != null) {
                        float x = event.getX();
                        float y = event.getY();
                        Matrix matrix = new Matrix(savedMatrix);
                        PointF point = new PointF(x, y);
                        // Unlike pinch, angle and distance here are measured from the touch point
                        // to the sticker centre, then compared against the corner values captured
                        // at touch down.
                        currentAngle = EmojiGeometry.angle(point, center);
                        deltaAngle = currentAngle - startAngle;
                        float newDist = EmojiGeometry.distance(point, center) / startDistance;
                        // keep the current scale
                        if (EmojiGeometry.isOutOfBounds(baseRect, newDist, getWidth(), getHeight())) {
                            newDist = sticker.getScale() / baseScale;
                        }
                        matrix.postScale(newDist, newDist, center.x, center.y);
                        matrix.postRotate(deltaAngle, center.x, center.y);
                        sticker.setMatrix(matrix);
                        // Bounds are refreshed on every move here, whereas pinch updates them only
                        // when a finger lifts.
                        sticker.updateBounds(getWidth(), getHeight());
                        sticker.setScale(baseScale * newDist);
                    }
                }
                break;
        }

        redraw();
        return true;
    }

    @Override
    public void setLayout(int index) {
        // Only changes the selection; a redraw must follow for it to show.
        selectedIndex = index;
    }


    @Override
    public void setLayoutBitmap(String filePath) {
        EmojiSticker sticker = new EmojiSticker();
        try {
            // loadBitmap receives the view size and the current sticker count; a non-zero return
            // replaces stickerScale, while zero leaves it as it was.
            float scale = sticker.loadBitmap(BitmapFactory.decodeStream(new FileInputStream(new File(filePath))), getWidth(), getHeight(), stickers.size());
            if (scale != 0) {
                stickerScale = scale;
            }
            sticker.updateBounds(getWidth(), getHeight());
            stickers.add(sticker);
            File targetFile = new File(filePath);
            fileNames.add(targetFile.getName());
            // The newly added sticker becomes the selected one.
            setLayout(stickers.size() - 1);
        } catch (IOException e) {
        }
        // After an IOException nothing is added, but the view is still redrawn.
        redraw();
    }

}
