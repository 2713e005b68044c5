/*
 * A SurfaceView that stacks image layers, lets the user drag, pinch, rotate, flip and reorder
 * them, and saves the result as a PNG or an animated GIF. A render thread runs a Looper whose
 * handler takes numbered messages, so loading, flipping, recycling and redrawing all run there in
 * turn. The request methods only post to that handler, which exists only once startRendering has
 * started the thread. A Timer posts a frame tick every 100 ms. A SaveTask thread renders and
 * encodes the output, and subclasses supply redraw and setLayout.
 */
package com.ixlefen.android.emojidiy.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.core.view.GestureDetectorCompat;

import com.ixlefen.android.emojidiy.StickerManager;
import com.waynejo.androidndkgif.GifEncoder;

import app.components.DiyShapes;
import app.components.PartImage;
import app.components.PartItem;
import app.util.GeometryUtils;
import app.util.ImageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public abstract class LayerCanvasView extends SurfaceView implements SurfaceHolder.Callback, Runnable {

    /**
     * Set from the nonzero ratio that loadPart returns for the latest part; getBitmap and
     * getBitmapForGif use its inverse, and a value of 0 counts as 1.
     */
    protected float scale; //缩放尺寸
    protected Context context;
    /**保存成功后的文件路径*/
    private String savedFilePath;
    /**监听保存过程*/
    private SaveListener saveListener;
    /**
     * 0 when no gesture is active, 1 during a one-finger drag, 2 during a two-finger pinch or
     * rotate; dragLayer sets it.
     */
    protected int layoutMode = 0;

    protected SurfaceHolder holder;
    protected Thread renderThread;
    /**
     * While false, drawLayerStack does not post its canvas; it is cleared when the surface is
     * destroyed or rendering stops.
     */
    protected boolean rendering = false;
    /**
     * An index into layers naming the layer that flip and move act on, or -10 to mean
     * selectedLayer.
     */
    protected int currentIndex = 0;

    protected Canvas drawCanvas;
    /**
     * A snapshot of the layer's matrix taken when the gesture starts; each move builds a fresh
     * copy of it, so movement is measured from that start and never accumulates.
     */
    protected Matrix transformMatrix = new Matrix();
    /**
     * During a pinch this holds the finger distance at the moment the second finger went down, not
     * a zoom factor.
     */
    protected float zoom = 1;
    /**
     * offsetX holds the starting angle of a two-finger gesture; pivotX and pivotY hold the
     * finger-down point of a drag.
     */
    protected float offsetX = 0, offsetY = 0, pivotX, pivotY;
    protected float rotation = 0;
    /**
     * The layer's center, captured at the start of a gesture; scaling and rotation pivot on it.
     */
    protected PointF touchPoint;
    /**
     * Parallel to layerIndexes, so layer j is drawn at position layerIndexes.get(j). Recycled
     * layers stay in this list, which keeps both lists aligned.
     */
    protected List<PartImage> layers = new ArrayList<>();
    /**
     * Layer loaded from a kind 4 part at full size; it is drawn beneath all other layers and is
     * not part of the reorder scheme.
     */
    protected PartImage selectedLayer;
    protected List<Integer> layerIndexes = new ArrayList<>();
    protected GestureDetectorCompat gestureDetector;

    public LayerCanvasView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initSurface();
    }

    /**
     * Runs on the render thread for each frame tick (message 4); it advances every layer one
     * animation frame and then redraws once.
     */
    private void refreshLayers() {
        for (int i = 0; i < layers.size(); i++) {
            layers.get(i).updateGifFrame();
        }
        redraw();
    }

    /**
     * Posted as message 7 so the recycling runs on the render thread between draws.
     */
    public void requestRecycleLayer(int layerIndex) {
        Message msg = Message.obtain();
        msg.what = 7;
        msg.arg1 = layerIndex;
        handler.sendMessage(msg);
    }

    /**
     * Frees the bitmap but keeps the layer in layers so the indexes stay aligned; the draw loops
     * skip it because its bitmap is recycled. A second call on the same index only redraws.
     */
    protected void recycleLayer(int index) {
        final PartImage layer = layers.get(index);
        if (layer.getBitmap() != null && !layer.getBitmap().isRecycled()) {
            layer.getBitmap().recycle();
            layer.release();
        }
        redraw();
    }

    /**
     * 得到图层动画的帧长度
     */
    public int getFrameCount() {
        // Finds the longest animation among live layers of kind 6: layers with 12 and 20 frames
        // give 20. With no such layer the result is 0, which SaveTask takes to mean a still PNG.
        int frameCount = 0;
        for (int i = 0; i < layers.size(); i++) {
            final PartImage layer = layers.get(i);
            if (layer.getBitmap() != null && !layer.getBitmap().isRecycled()) {
                if (layer.getPart().getKind() == 6) {
                    frameCount = Math.max(layer.getFrameCount(), frameCount);
                }
            }
        }
        return frameCount;
    }

    protected abstract void redraw();

    /**
     * Renders at the inverse of scale, so with scale 0.5 a 1080×1080 view gives a 2160×2160 bitmap
     * and each layer matrix is scaled by 2 after its own transform. It is synchronized with
     * getBitmapForGif.
     */
    public synchronized Bitmap getBitmap() {
        final float scale = this.scale == 0 ? 1f : 1 / this.scale;
        int width = (int) (getWidth() * scale);
        int height = (int) (getHeight() * scale);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        // Color.WHITE minus 0xFF000000 is 0x00FFFFFF, white with alpha zero, so the background
        // stays transparent in the saved PNG.
        canvas.drawColor(Color.WHITE - 0xFF000000);
        if (selectedLayer != null && selectedLayer.getBitmap() != null && !selectedLayer.getBitmap().isRecycled()) {
            Matrix matrix = new Matrix(selectedLayer.getMatrix());
            matrix.postScale(scale, scale);
            canvas.drawBitmap(selectedLayer.getBitmap(), matrix, null);
        }
        // 绘制各图层
        for (int i = 0; i < layers.size(); i++) {
            int layerIndex = i;
            for (int j = 0; j < layerIndexes.size(); j++) {
                if (layerIndexes.get(j) != layerIndex) {
                    continue;
                }
                final PartImage layer = layers.get(j);
                if (layer.getBitmap() != null && !layer.getBitmap().isRecycled()) {
                    Matrix matrix = new Matrix(layer.getMatrix());
                    matrix.postScale(scale, scale);
                    canvas.drawBitmap(layer.getBitmap(), matrix, null);
                }
                break;
            }
        }
        return ImageUtils.trimBitmap(bitmap);
    }

    //gif
    protected Matrix gifMatrix;
    /**
     * 保存gif表情用的图片
     * */
    public synchronized Bitmap getBitmapForGif() {
        // Uses the same scaling as getBitmap, but clamps both sizes to at least 1, because
        // createBitmap throws on a zero or negative size, as when the view has not been laid out.
        final float scale = this.scale == 0 ? 1f : 1 / this.scale;
        int width = (int) (getWidth() * scale);
        int height = (int) (getHeight() * scale);
        if (width <= 0) {
            width = 1;
        }
        if (height <= 0) {
            height = 1;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Opaque white here, unlike getBitmap, so every GIF frame has a white background.
        canvas.drawColor(Color.WHITE);
        // One matrix is reused for every layer and every frame, overwritten with set() before each
        // use, so encoding allocates no matrix per layer.
        if (gifMatrix == null) {
            gifMatrix = new Matrix();
        }
        if (selectedLayer != null && selectedLayer.getBitmap() != null && !selectedLayer.getBitmap().isRecycled()) {
            gifMatrix.set(selectedLayer.getMatrix());
            gifMatrix.postScale(scale, scale);
            canvas.drawBitmap(selectedLayer.getBitmap(), gifMatrix, null);
        }
        // 绘制各图层
        for (int i = 0; i < layers.size(); i++) {
            int layerIndex = i;
            for (int j = 0; j < layerIndexes.size(); j++) {
                if (layerIndexes.get(j) != layerIndex) {
                    continue;
                }
                final PartImage layer = layers.get(j);
                if (layer.getBitmap() != null && !layer.getBitmap().isRecycled()) {
                    gifMatrix.set(layer.getMatrix());
                    gifMatrix.postScale(scale, scale);
                    canvas.drawBitmap(layer.getBitmap(), gifMatrix, null);
                }
                break;
            }
        }
        //裁剪中间区域
        int realEditSize = (int) (0.8f * height);
        int dx = (width - realEditSize) / 2;
        int dy = (height - realEditSize) / 2;
        Bitmap bitmap1 = Bitmap.createBitmap(bitmap, dx, dy, realEditSize > 0 ? realEditSize : 1, realEditSize > 0 ? realEditSize : 1);
        bitmap.recycle();
        return bitmap1;
    }

    /**
     * Registers this view for surface callbacks and requests a 32-bit RGBA surface; message 2 runs
     * it again.
     */
    protected void initSurface() {
        holder = getHolder();
        holder.addCallback(this);
        setFocusable(true);
        holder.setFormat(PixelFormat.RGBA_8888);
        setFocusableInTouchMode(true);
        setKeepScreenOn(true);
    }

    /**
     * Posted as message 3 so the flip runs on the render thread; handler must already exist.
     */
    public void requestFlip() {
        handler.sendEmptyMessage(3);
    }

    protected void flipCurrentLayer() {
        PartImage layer;
        // -10 is the value setLayout receives for a kind 4 part, and it stands for selectedLayer.
        if (currentIndex == (-10)) {
            layer = selectedLayer;
        } else if (currentIndex >= 0 && currentIndex < layers.size()) {
            layer = layers.get(currentIndex);
            if (layer == null) {
                return;
            }
        } else {
            return;
        }
        Bitmap bitmap = layer.getBitmap();
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        // Mirrors the bitmap inside its own bounds before the existing transform, so x becomes
        // width − x. For a bitmap 200 wide, x 0 maps to 200 and x 200 maps to 0, so the flipped
        // layer covers the same area.
        Matrix matrix = new Matrix();
        matrix.setScale(-1, 1);
        matrix.postTranslate(bitmap.getWidth(), 0);
        matrix.postConcat(layer.getMatrix());
        layer.setMatrix(matrix);
        redraw();
    }

    protected Timer frameTimer;//图片的时钟，每隔100显示一次

    /**
     * Draws the current layer one step higher, swapping places with the layer above it.
     */
    public void moveLayerUp() {
        moveCurrentLayer(1);
    }

    /**
     * Draws the current layer one step lower, swapping places with the layer below it.
     */
    public void moveLayerDown() {
        moveCurrentLayer(-1);
    }

    /**
     * Runs on the render thread through post and swaps draw positions with whichever layer sits at
     * position + step. At the top or bottom no layer holds that position, indexOf returns -1 and
     * nothing changes.
     */
    private void moveCurrentLayer(final int step) {
        if (handler == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                // layerIndexes.get(j) is the draw position of layer j.
                if (currentIndex < 0 || currentIndex >= layerIndexes.size()) {
                    return;
                }
                // With layerIndexes [0, 1, 2], currentIndex 0 and step 1, position is 0, other is
                // 1, and the list becomes [1, 0, 2].
                int position = layerIndexes.get(currentIndex);
                int other = layerIndexes.indexOf(position + step);
                if (other < 0) {
                    return;
                }
                layerIndexes.set(other, position);
                layerIndexes.set(currentIndex, position + step);
                redraw();
            }
        });
    }

    /**
     * Redraws through message 1; a call made before the render thread has created handler is
     * dropped.
     */
    public void requestRedraw() {
        if (handler != null) {
            handler.sendEmptyMessage(1);
        }
    }

    /**
     * @param path 存储路径
     * @param mode 保存何种类型的图片
     */
    public void save(String path, int mode) {
        // The frame timer stops while saving so that only SaveTask advances layer frames during
        // encoding.
        if (frameTimer != null) {
            frameTimer.cancel();
            frameTimer = null;
        }
        saveThread = new SaveTask(path, mode);
        saveThread.start();
    }

    /**保存的后台线程
     * */
    private SaveTask saveThread;

    /**
     * Starts the render thread and the frame timer only once; later calls just set rendering. The
     * timer first fires after 1 s, then every 100 ms.
     */
    public void startRendering() {
        this.rendering = true;
        if (renderThread == null) {
            renderThread = new Thread(this);
            renderThread.start();
            frameTimer = new Timer();
            frameTimer.schedule(new FrameTickTask(), 1000, 100);
        }
    }

    /**
     * Quitting the looper ends run(), and renderThread is cleared so a later startRendering
     * creates a new thread and handler.
     */
    public void stopRendering() {
        rendering = false;
        if (looper != null) {
            looper.quit();
        }
        if (frameTimer != null) {
            frameTimer.cancel();
            frameTimer = null;
        }
        if (renderThread != null) {
            renderThread.interrupt();
            renderThread = null;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private Looper looper;

    /**
     * Stops the save thread, deletes any GIF at savedFilePath (only the GIF path sets it), and
     * after 200 ms restarts the frame timer that save stopped. It does nothing if save was never
     * called.
     */
    public void cancelSave() {
        if (saveThread != null) {
            saveThread.cancel();
            saveThread = null;
            if (savedFilePath != null) {
                try {
                    File file = new File(savedFilePath);
                    if (file.exists()) {
                        file.delete();
                    }
                } catch (NullPointerException e) {
                    // ignore
                }
            }
            frameTimer = new Timer();
            frameTimer.schedule(new FrameTickTask(), 200, 100);
        }
    }

    @Override
    public void run() {
        // Gives the render thread its own message queue. The no-argument Handler below binds to
        // it, so each message is handled on this thread, one at a time, until stopRendering quits
        // the looper.
        Looper.prepare();
        looper = Looper.myLooper();
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Message codes: 1 redraw, 2 re-init the surface, 3 flip, 4 next animation frame,
                // 5 load a part, 6 load a bitmap, 7 recycle a layer.
                switch (msg.what) {
                    case 1:
                        redraw();
                        break;
                    case 2:
                        initSurface();
                        break;
                    case 4:
                        refreshLayers();
                        break;
                    case 5:
                        PartItem part = (PartItem) msg.obj;
                        setLayoutBitmapSurface(part);
                        break;
                    case 6:
                        Bitmap bitmap = (Bitmap) msg.obj;
                        setLayoutBitmapSurface(bitmap);
                        break;
                    case 3:
                        flipCurrentLayer();
                        break;
                    case 7:
                        int layerIndex = msg.arg1;
                        LayerCanvasView.this.recycleLayer(layerIndex);
                        break;
                }
            }
        };
        Looper.loop();
    }

    protected Handler handler;

    public abstract void setLayout(int mode);

    /**
     * Hands the bitmap to the render thread as message 6; it is dropped if the thread has not
     * started.
     */
    public void setLayoutBitmap(Bitmap bitmap) {
        Message message = Message.obtain();
        message.what = 6;
        message.obj = bitmap;
        if (handler != null) {
            handler.sendMessage(message);
        }
    }

    /**
     * Posts the part as message 5; a null part is ignored.
     */
    public void setLayoutBitmap(PartItem part) {
        if (part == null) {
            return;
        }
        Message message = Message.obtain();
        message.obj = part;
        message.what = 5;
        handler.sendMessage(message);
    }

    protected void setLayoutBitmapSurface(PartItem part) {
        PartImage layer;
        // Kinds 3, 4 and 5 create a new layer; any other kind reloads the existing layer of its
        // part type.
        if (part.getKind() == 3 || part.getKind() == 4 || part.getKind() == 5) {
            layer = new PartImage(this.getContext());
        } else {
            layer = layers.get(part.getPartType());
        }
        float scale;
        // Kinds 3 and 5 load at 0.8 of the view size and go on top: with 2 existing layers, the
        // new one gets index 2 and draw position 2, and setLayout(2) is called. Kind 4 loads at
        // full size into selectedLayer. Other kinds need partType to be a valid index into layers.
        switch (part.getKind()) {
            case 3:
            case 5:
                scale = layer.loadPart(part, getWidth(), getHeight(), 0.8f);
                layers.add(layer);
                layerIndexes.add(layerIndexes.size());
                setLayout(layers.size() - 1);
                break;
            case 4:
                scale = layer.loadPart(part, getWidth(), getHeight(), 1.0f);
                setLayout(-10);
                selectedLayer = layer;
                break;
            default:
                // 已有图层，只重新加载
                scale = layer.loadPart(part, getWidth(), getHeight(), 0.8f);
                break;
        }
        // A zero ratio keeps the previous scale.
        if(scale!=0){
            this.scale = scale;
        }
        redraw();
    }

    protected void setLayoutBitmapSurface(Bitmap bitmap) {
    }

    /**
     * Must be set before save, because SaveTask calls the listener without checking it for null.
     */
    public void setOnSaveFinishListener(SaveListener listener) {
        this.saveListener = listener;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        requestRedraw();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (renderThread != null) {
            this.rendering = true;
            if (frameTimer == null) {
                frameTimer = new Timer();
                frameTimer.schedule(new FrameTickTask(), 1000, 100);
            }
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        this.rendering = false;
        if (frameTimer != null) {
            frameTimer.cancel();
            frameTimer = null;
        }
    }

    /**保存图片过程中的监听
     * */
    public interface SaveListener {
        /**
         * 保存进度的监听
         *
         * @param progress 保存进度
         */
        void onProgress(float progress);

        /**
         * 保存完成的监听
         *
         * @param path 成品制作完成后的文件路径
         */
        void onFinished(String path);
    }

    /**
     * 保存gif图片的过程
     */
    private class SaveTask extends Thread {
        private String path;
        /**
         * Volatile because cancel is called from another thread while run polls the flag between
         * frames.
         */
        private volatile boolean cancelled = false;
        /**保存的制式
         * */
        private int mode;

        /**
         * @param path 存储路径
         * @param mode 保存何种类型的图片
         */
        public SaveTask(String path, int mode) {
            this.path = path;
            this.mode = mode;
        }

        public void cancel() {
            cancelled = true;
        }

        @Override
        public void run() {
            // The timestamp names each file to the second; the English locale keeps the digits
            // ASCII.
            String dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date());// 图片名称
            final int frameCount = getFrameCount();
            // With no animated layer a single PNG is saved. Mode 1 names it by the timestamp
            // inside path, mode 2 adds the suffix multi, and any other mode ignores path and
            // writes to the DIY directory.
            if (frameCount == 0) {
                try {
                    Bitmap bitmap = getBitmap();
                    File file;
                    if (mode == 1) {
                        file = new File(path + "/" + dateFormat + ".png");
                    } else if (mode == 2) {
                        file = new File(path + "/" + dateFormat + "multi.png");
                    } else {
                        file = new File(DiyShapes.getDiyDir().getAbsoluteFile() + "/" + dateFormat + ".png");
                    }

                    if (bitmap != null) {
                        try {
                            FileOutputStream fOut = new FileOutputStream(file);
                            // PNG is lossless, so compress ignores the quality of 80.
                            bitmap.compress(Bitmap.CompressFormat.PNG, 80, fOut);
                            fOut.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                            // A file that could not be written is not reported as saved.
                            return;
                        }

                        //保存Webp图片
                        StickerManager.getInstance().saveWebp(bitmap, file.getAbsolutePath());
                        bitmap.recycle();
                    }
                    // onFinished is called on this save thread, not on the UI thread.
                    LayerCanvasView.this.saveListener.onFinished(file.getAbsolutePath());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                // A small first value reports that encoding has begun before the first frame is
                // ready.
                LayerCanvasView.this.saveListener.onProgress(0.01f);

                GifEncoder gifEncoder = new GifEncoder();
                String fileName = "";
                if (mode == 1) {
                    fileName = path + "/" + dateFormat + ".gif";
                } else if (mode == 2) {
                    fileName = path + "/" + dateFormat + "multi.gif";
                }

                // Recorded so that cancelSave can delete the partly written GIF.
                LayerCanvasView.this.savedFilePath = fileName;
                boolean encoderOpen = false;
                try {
                    for (int i = 0; i < frameCount; i++) {
                        // Cancellation is checked before each frame, and an encoder already opened
                        // is closed before returning.
                        if (cancelled) {
                            if (encoderOpen) {
                                gifEncoder.close();
                            }
                            return;
                        }
                        Bitmap bitmap = getBitmapForGif();
                        // The encoder takes its size from the first captured frame.
                        if (i == 0) {
                            gifEncoder.init(bitmap.getWidth(), bitmap.getHeight(), fileName, GifEncoder.EncodingType.ENCODING_TYPE_NORMAL_LOW_MEMORY);
                            encoderOpen = true;
                        }
                        // Each frame gets a delay of 100, the same as the 100 ms timer period used
                        // on screen.
                        gifEncoder.encodeFrame(bitmap, 100);//由于上边产生了帧，所以在此时增加到gif中
                        bitmap.recycle();
                        // Advancing every layer after the capture makes the next capture show the
                        // next frame.
                        for (int j = 0; j < layers.size(); j++) {
                            layers.get(j).updateGifFrame();
                        }
                        // Progress runs from 1/frameCount up to 1: with 20 frames, the 5th frame
                        // reports 0.25.
                        LayerCanvasView.this.saveListener.onProgress((float) (i + 1) / frameCount);
                    }
                    // Cleared before close so the catch block below cannot close the encoder a
                    // second time.
                    encoderOpen = false;
                    gifEncoder.close();
                    // A cancel that arrives during the last frame still prevents onFinished.
                    if (cancelled) {
                        return;
                    }
                    LayerCanvasView.this.saveListener.onFinished(fileName);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (encoderOpen) {
                        gifEncoder.close();
                    }
                }
            }
        }
    }

    /**
     * GIF图片的时钟类，每次执行时刷新各图层
     */
    private class FrameTickTask extends TimerTask {
        /**
         * Runs on the Timer's own thread, so it only posts message 4; the frame advance and redraw
         * happen on the render thread.
         */
        @Override
        public void run() {
            handler.sendEmptyMessage(4);
        }
    }

    /**
     * Draws a white canvas, the selected layer, then the layers in their draw order (layerIndexes).
     */
    protected void drawLayerStack() {
        try {
            // lockCanvas returns null when the surface is not ready, and then nothing is drawn.
            drawCanvas = holder.lockCanvas();
            if (drawCanvas != null) {
                drawCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                drawCanvas.drawColor(Color.WHITE);
                if (selectedLayer != null && selectedLayer.getBitmap() != null && !selectedLayer.getBitmap().isRecycled()) {
                    drawCanvas.drawBitmap(selectedLayer.getBitmap(), selectedLayer.getMatrix(), null);
                }
                // Draw position p holds the layer j whose layerIndexes entry is p.
                for (int position = 0; position < layers.size(); position++) {
                    // indexOf finds the layer at this draw position; -1 means no layer holds it.
                    int j = layerIndexes.indexOf(position);
                    if (j < 0) {
                        continue;
                    }
                    PartImage layer = layers.get(j);
                    if (layer.getBitmap() != null && !layer.getBitmap().isRecycled()) {
                        drawCanvas.drawBitmap(layer.getBitmap(), layer.getMatrix(), null);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // The canvas is posted only while rendering, and an IllegalArgumentException from
                // unlockCanvasAndPost is ignored.
                if (drawCanvas != null && holder != null && rendering) {
                    holder.unlockCanvasAndPost(drawCanvas);
                }
            } catch (IllegalArgumentException ignore) {
            }
        }
    }

    /**
     * Moves the given layer with one finger, and scales and rotates it about its center with two;
     * the gesture starts from the layer's matrix when the finger goes down.
     */
    protected boolean dragLayer(MotionEvent event, PartImage layer) {
        // Masking the action makes the multi-touch codes match whatever the pointer index bits
        // hold.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                pivotX = event.getX();
                pivotY = event.getY();
                transformMatrix.set(layer.getMatrix());
                touchPoint = layer.getCenter();
                layoutMode = 1;
                break;
            // For the second finger, the starting distance goes into zoom and the starting angle
            // into offsetX. The matrix is snapshotted again so any drag made so far is kept.
            case MotionEvent.ACTION_POINTER_DOWN:
                zoom = GeometryUtils.pinchDistance(event);
                offsetX = GeometryUtils.rotationAngle(event);
                transformMatrix.set(layer.getMatrix());
                touchPoint = layer.getCenter();
                layoutMode = 2;
                break;
            case MotionEvent.ACTION_MOVE:
                Matrix matrix = new Matrix(transformMatrix);
                if (layoutMode == 2) {
                    rotation = GeometryUtils.rotationAngle(event) - offsetX;
                    // Scale is the current distance over the starting distance: 200 px apart at
                    // the start and 300 px now gives 1.5. Scale and rotation both pivot on the
                    // center captured at gesture start.
                    float s = GeometryUtils.pinchDistance(event) / zoom;
                    matrix.postScale(s, s, touchPoint.x, touchPoint.y);
                    matrix.postRotate(rotation, touchPoint.x, touchPoint.y);
                    layer.setMatrix(matrix);
                } else if (layoutMode == 1) {
                    // Translation is the total finger travel since ACTION_DOWN, applied to the
                    // snapshot; the center moves by the same amount so a later pinch pivots on the
                    // new spot.
                    float deltaX = event.getX() - pivotX;
                    float deltaY = event.getY() - pivotY;
                    matrix.postTranslate(deltaX, deltaY);
                    layer.setMatrix(matrix);
                    layer.setCenter(new PointF(touchPoint.x + deltaX, touchPoint.y + deltaY));
                }
                break;
            // Lifting either finger ends the gesture; with mode 0, moves of the remaining finger
            // are ignored until a new ACTION_DOWN.
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
                // The new center holds from here on, so the next gesture starts from it.
                transformMatrix.reset();
                layoutMode = 0;
                break;
            default:
                break;
        }
        // Every event requests a redraw and is consumed.
        requestRedraw();
        return true;
    }
}
