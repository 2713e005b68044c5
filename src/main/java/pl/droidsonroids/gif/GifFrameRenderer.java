/*
 * Steps through a GIF's frames, drawing each one into a single reused ARGB_8888 bitmap that is
 * sized once from the handle. nextFrame advances the frame either on every call or, once
 * setDurations has given per-frame counts, only after a frame has been asked for that many times.
 * The index wraps after the last frame. getFrameCopy snapshots the current frame. recycle frees
 * both the handle and the bitmap, and must be the last call.
 */
package pl.droidsonroids.gif;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.io.InputStream;

/**
 * Renders the frames of a {@link GifInfoHandle} one after another
 * into a single {@link Bitmap}.
 */
public class GifFrameRenderer {

    /**
     * Handle whose frames are drawn; nextFrame() and recycle() use it directly, so it must stay
     * open until recycle() runs.
     */
    GifInfoHandle gifInfoHandle;

    /**
     * One bitmap for all frames: each seekToFrame overwrites it in place.
     */
    private Bitmap frameBitmap;

    /**
     * Index of the frame last drawn; starts at 0 and wraps at the handle's frame count.
     */
    private int frameIndex;

    /**
     * Per-frame durations, counted in calls to nextFrame(); null until setDurations() gets a
     * non-null array.
     */
    private int[] durations = null;
    /**
     * Calls to nextFrame() since the last frame change; reset to 0 on each change.
     */
    private int callsOnFrame;

    public GifFrameRenderer(@NonNull InputStream inputStream) throws IOException {
        // Any IOException from reading the stream into a handle reaches the caller, and no
        // renderer is created.
        this(new GifInfoHandle(inputStream));
    }

    GifFrameRenderer(GifInfoHandle gifInfoHandle) {
        this.gifInfoHandle = gifInfoHandle;
        // The bitmap is sized once from the handle's width and height; every frame is drawn into this
        // one bitmap.
        this.frameBitmap = Bitmap.createBitmap(gifInfoHandle.getWidth(),gifInfoHandle.getHeight(), Bitmap.Config.ARGB_8888);
        this.frameIndex = 0;
        // Frame 0 is drawn here, so getFrameCopy before any nextFrame already returns the first
        // frame.
        gifInfoHandle.seekToFrame(0, this.frameBitmap);
    }

    /**
     * @return the sum of the per-frame durations, or the handle's
     * frame count when no durations were set
     */
    public int getTotalDuration(){
        // With durations set, the total counts only those values, e.g. {"2","3"} gives 5, whatever
        // the frame count.
        if(durations != null) {
            int duration = 0;
            for (int i=0 ; i < durations.length ; i++) duration += durations[i];
            return duration;
        }else return gifInfoHandle.getNumberOfFrames();

    }

    /**
     * @return a copy of the current drawn frame {@link Bitmap}
     */
    public Bitmap getFrameCopy(){
        // Returns a copy so later frames drawn into frameBitmap do not change what the caller
        // holds.
        return this.frameBitmap.copy(frameBitmap.getConfig(), frameBitmap.isMutable());
    }

    /**
     * is responsible for loading the next frame into the frame bitmap;
     * with durations set, a frame stays until this has been called
     * as often as its duration
     */
    public void nextFrame(){

        // The count goes up before it is compared, so a duration of 1 (or 0) advances on every
        // call, and a duration of 2 advances on every second call.
        callsOnFrame++;

        // With durations {"2","3"}, frame 0 stays for two calls, then frame 1 for three;
        // durations is indexed by frameIndex, so it needs at least as many entries as there are
        // frames.
        if(durations == null || (callsOnFrame >= durations[frameIndex])) {
            // Wraps to frame 0 after the last one, e.g. with 3 frames the index goes 0, 1, 2, 0.
            frameIndex = (frameIndex + 1) % gifInfoHandle.getNumberOfFrames();
            //this renders the frame data into the frame bitmap
            gifInfoHandle.seekToFrame(frameIndex, frameBitmap);

            // Reset only when the frame changes; on other calls the count keeps growing toward the
            // current frame's duration.
            callsOnFrame = 0;
        }

    }

    /**
     * Recycles the GifInfoHandle and the frame bitmap.
     */
    public void recycle(){
        //this recycles the gif info handle
        gifInfoHandle.recycle();
        //this releases the frame bitmap
        frameBitmap.recycle();
    }

    /**
     * Stores one duration per frame; a null array leaves any earlier durations in place.
     */
    public void setDurations(String[] durations) {
        // With a non-null array, the old durations are replaced entirely, even when the new array
        // has a different length.
        if(durations == null) return;
        //parse the durations into one int per frame
        this.durations = new int[durations.length];
        // Integer.valueOf throws NumberFormatException on a non-numeric entry, leaving durations
        // partly filled.
        for(int i=0 ; i < durations.length ; i++)
            this.durations[i] = Integer.valueOf(durations[i]);

    }
}
