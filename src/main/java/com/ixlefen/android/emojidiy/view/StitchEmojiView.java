/*
 * currentIndex holds the pick: a layer index, BACKGROUND for the selected layer, or NONE. Every
 * path that changes it reports the new value through notifyState. A touch picks on ACTION_DOWN,
 * and the rest of the gesture drives the picked part through the superclass's dragLayer. layers
 * and layerIndexes run in parallel: entry j of layerIndexes is the draw position of layers[j].
 * Deletion keeps those positions without gaps, which pick relies on. Deletion runs on the
 * superclass's handler, while listener calls always run on the main thread.
 */
package com.ixlefen.android.emojidiy.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;

import app.components.PartImage;

/**
 * The redesign canvas: a background (the selected layer, kind 4) under stickers and face shapes
 * stacked in the order they were added (layerIndexes). A tap picks the topmost part under the
 * finger, or none; the picked part follows the finger (drag, pinch, rotate) and can be flipped,
 * moved up or down, or deleted. The listener hears each pick on the main thread.
 */
public class StitchEmojiView extends LayerCanvasView {

    /** currentIndex of the background, as LayerCanvasView marks the selected layer. */
    private static final int BACKGROUND = -10;
    /**
     * NONE and BACKGROUND are both negative, so neither can be taken for a layer index.
     */
    private static final int NONE = -1;

    public interface OpViewListener {
        /** A part is picked; hasActiveFace is true when it is the background, which stays under the rest. */
        void onOpViewStateChanged(boolean hasActiveFace);

        /** No part is picked any more. */
        void onClose();
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OpViewListener opViewListener;

    public StitchEmojiView(Context context, AttributeSet attrs) {
        super(context, attrs);
        currentIndex = NONE;
    }

    public void setOpViewListener(OpViewListener listener) {
        this.opViewListener = listener;
    }

    /** True when there is something to save: a background or at least one part. */
    public boolean hasContent() {
        if (isLive(selectedLayer)) {
            return true;
        }
        for (PartImage layer : layers) {
            if (isLive(layer)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public synchronized Bitmap getBitmap() {
        // An empty picture yields null instead of a blank bitmap, so a caller can tell there is
        // nothing to save.
        return hasContent() ? super.getBitmap() : null;
    }

    @Override
    public void setLayout(int mode) {
        currentIndex = mode;
        notifyState();
    }

    /** Removes the picked part (or the background) from the picture. */
    public void deleteCurrentLayer() {
        if (handler == null) {
            // Without the superclass's handler there is nowhere to post the removal, and the call
            // is dropped.
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (currentIndex == BACKGROUND) {
                    if (selectedLayer != null) {
                        selectedLayer.release();
                    }
                    selectedLayer = null;
                } else if (currentIndex >= 0 && currentIndex < layers.size()) {
                    layers.remove(currentIndex).release();
                    int removedPosition = layerIndexes.remove(currentIndex);
                    // Close the gap in the draw order.
                    for (int i = 0; i < layerIndexes.size(); i++) {
                        if (layerIndexes.get(i) > removedPosition) {
                            // Keeps the draw positions without gaps: with [2, 0, 1], deleting
                            // layer 1 (position 0) leaves [2, 1], which becomes [1, 0].
                            layerIndexes.set(i, layerIndexes.get(i) - 1);
                        }
                    }
                }
                currentIndex = NONE;
                notifyState();
                redraw();
            }
        });
    }

    private void notifyState() {
        // Copied now, so the main thread reports the state of this call even if currentIndex
        // changes before the post runs.
        final int index = currentIndex;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (opViewListener == null) {
                    return;
                }
                if (index == NONE) {
                    opViewListener.onClose();
                } else {
                    opViewListener.onOpViewStateChanged(index == BACKGROUND);
                }
            }
        });
    }

    private static boolean isLive(PartImage layer) {
        return layer != null && layer.getBitmap() != null && !layer.getBitmap().isRecycled();
    }

    private PartImage current() {
        if (currentIndex == BACKGROUND) {
            return selectedLayer;
        }
        return currentIndex >= 0 && currentIndex < layers.size() ? layers.get(currentIndex) : null;
    }

    /** The topmost part whose drawn bounds hold (x, y): a layer index, the background, or none. */
    private int pick(float x, float y) {
        for (int position = layers.size() - 1; position >= 0; position--) {
            // indexOf gives -1 when no layer holds this draw position, and that position is
            // skipped.
            int j = layerIndexes.indexOf(position);
            if (j >= 0 && contains(layers.get(j), x, y)) {
                return j;
            }
        }
        // The background lies under every part, so it is tried only after all of them.
        return contains(selectedLayer, x, y) ? BACKGROUND : NONE;
    }

    private static boolean contains(PartImage layer, float x, float y) {
        if (!isLive(layer)) {
            return false;
        }
        RectF bounds = new RectF(0, 0, layer.getBitmap().getWidth(), layer.getBitmap().getHeight());
        // mapRect gives the axis-aligned box around the transformed bitmap, so a rotated part is
        // hit over a larger area than it covers. A 100 by 100 part turned 45 degrees answers
        // anywhere in a box about 141 pixels wide.
        layer.getMatrix().mapRect(bounds);
        return bounds.contains(x, y);
    }

    @Override
    protected void redraw() {
        drawLayerStack();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The mask drops the pointer index that multi-touch actions carry.
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        // Only the first finger down re-picks, and moves and later fingers of the same gesture go
        // to the part picked then. A down on empty canvas picks NONE, and the listener hears
        // onClose.
        if (action == MotionEvent.ACTION_DOWN) {
            int picked = pick(event.getX(), event.getY());
            if (picked != currentIndex) {
                setLayout(picked);
            }
        }
        PartImage layer = current();
        if (layer == null || !isLive(layer) || layer.getCenter() == null) {
            return true;
        }
        return dragLayer(event, layer);
    }
}
