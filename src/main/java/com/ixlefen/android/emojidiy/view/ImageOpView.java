/*
 * Fills the superclass's layer list with one part layer per part type and sends finger gestures to
 * the layer of the selected tab. Layer changes go through onRenderThread. It posts to the
 * superclass's handler when there is one and otherwise runs at once on the caller's thread, so
 * changes queued this way run in the order they were posted.
 */
package com.ixlefen.android.emojidiy.view;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;

import app.components.PartImage;
import app.components.PartResources;

/**
 * The maker's canvas: one layer per part type (the maker's tabs, PartResources.partTypeNames),
 * drawn in the order of layerIndexes. The current tab's layer follows the finger: drag to move,
 * two fingers to scale and rotate.
 */
public class ImageOpView extends LayerCanvasView {

    public ImageOpView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initSurface() {
        super.initSurface();
        // One layer per part type, drawn in type order until a layer is moved up or down.
        if (layers.isEmpty()) {
            // Guarded so a layer set already made keeps its parts when the surface is set up
            // again; with three type names this gives layers 0, 1 and 2 at draw positions 0, 1 and
            // 2.
            for (int i = 0; i < PartResources.partTypeNames.length; i++) {
                layers.add(new PartImage(context));
                layerIndexes.add(i);
            }
        }
    }

    @Override
    public void setLayout(int mode) {
        currentIndex = mode;
    }

    /**
     * Puts every layer back in its type's place in the draw order, after the parts it held are
     * gone (the maker recycles them next).
     */
    public void clearLayers() {
        onRenderThread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < layerIndexes.size(); i++) {
                    // Only the draw order is reset, so [2, 0, 1] becomes [0, 1, 2]; the layers and
                    // their matrices are left as they are.
                    layerIndexes.set(i, i);
                }
                redraw();
            }
        });
    }

    /**
     * Places a preset on the part of layer index: the preset matrix works in the part's own
     * pixels, before the fit to this view. Queued behind the part's loading.
     */
    public void setLayerMatrix(final int index, final Matrix matrix) {
        onRenderThread(new Runnable() {
            @Override
            public void run() {
                if (index < 0 || index >= layers.size()) {
                    return;
                }
                PartImage layer = layers.get(index);
                Matrix placed = new Matrix(layer.getMatrix());
                // preConcat applies the preset first, in the part's pixels, then the current fit.
                // A preset shift of 10 pixels under a fit that scales by 2 moves the part 20
                // pixels on screen.
                placed.preConcat(matrix);
                layer.setMatrix(placed);
                redraw();
            }
        });
    }

    private void onRenderThread(Runnable action) {
        if (handler != null) {
            handler.post(action);
        } else {
            action.run();
        }
    }

    @Override
    protected void redraw() {
        drawLayerStack();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (currentIndex < 0 || currentIndex >= layers.size()) {
            // Returning true even when nothing can move keeps the gesture with this view.
            return true;
        }
        PartImage layer = layers.get(currentIndex);
        if (layer.getBitmap() == null || layer.getBitmap().isRecycled() || layer.getCenter() == null) {
            return true;
        }
        return dragLayer(event, layer);
    }
}
