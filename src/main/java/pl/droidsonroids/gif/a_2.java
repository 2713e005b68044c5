package pl.droidsonroids.gif;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.io.InputStream;

/**
 * Renders the frames of a {@link GifInfoHandle} one after another
 * into a single {@link Bitmap}.
 */
public class a_2 {

    /**
     * Handle whose frames are drawn; c() and d() use it directly, so it must stay open until d()
     * runs.
     */
    GifInfoHandle a;

    private Bitmap b;

    /**
     * Index of the frame last drawn; starts at 0 and wraps at the handle's frame count.
     */
    private int c;

    /**
     * Per-frame durations, counted in calls to c(); null until e() gets a non-null array.
     */
    private int[] d = null;
    /**
     * Calls to c() since the last frame change; reset to 0 on each change.
     */
    private int e;

    public a_2(@NonNull InputStream inputStream) throws IOException {
        this(new GifInfoHandle(inputStream));
    }

    a_2(GifInfoHandle gifInfoHandle) {
        this.a = gifInfoHandle;
        // The bitmap is sized once from the handle's width and height; every frame is drawn into this
        // one bitmap.
        this.b = Bitmap.createBitmap(gifInfoHandle.getWidth(),gifInfoHandle.getHeight(), Bitmap.Config.ARGB_8888);
        this.c = 0;
        gifInfoHandle.seekToFrame(0, this.b);
    }

    /**
     * @return the sum of the per-frame durations, or the handle's
     * frame count when no durations were set
     */
    public int a(){
        // With durations set, the total counts only those values, e.g. {"2","3"} gives 5, whatever
        // the frame count.
        if(d != null) {
            int duration = 0;
            for (int i=0 ; i < d.length ; i++) duration += d[i];
            return duration;
        }else return a.getNumberOfFrames();

    }

    /**
     * @return a copy of the current drawn frame {@link Bitmap}
     */
    public Bitmap b(){
        // Returns a copy so later frames drawn into b do not change what the caller holds.
        return this.b.copy(b.getConfig(), b.isMutable());
    }

    /**
     * is responsible for loading the next frame into the frame bitmap;
     * with durations set, a frame stays until this has been called
     * as often as its duration
     */
    public void c(){

        e++;

        // With durations {"2","3"}, frame 0 stays for two calls, then frame 1 for three; d is
        // indexed by c, so it needs at least as many entries as there are frames.
        if(d == null || (e >= d[c])) {
            // Wraps to frame 0 after the last one, e.g. with 3 frames the index goes 0, 1, 2, 0.
            c = (c + 1) % a.getNumberOfFrames();
            //this renders the frame data into the frame bitmap
            a.seekToFrame(c, b);

            e = 0;
        }

    }

    /**
     * Recycles the GifInfoHandle and the frame bitmap.
     */
    public void d(){
        //this recycles the gif info handle
        a.recycle();
        //this releases the frame bitmap
        b.recycle();
    }

    /**
     * Stores one duration per frame; a null array leaves any earlier durations in place.
     */
    public void e(String[] durations) {
        if(durations == null) return;
        //parse the durations into one int per frame
        d = new int[durations.length];
        // Integer.valueOf throws NumberFormatException on a non-numeric entry, leaving d partly
        // filled.
        for(int i=0 ; i < durations.length ; i++)
            d[i] = Integer.valueOf(durations[i]);

    }
}
