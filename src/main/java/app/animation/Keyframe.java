/*
 * Holds one animation segment: start and end values, the frames they span, and either one
 * interpolator or separate x and y ones. Frame numbers are turned into progress fractions of the
 * owning composition on first use and cached. isInRange compares an overall progress against those
 * fractions to decide whether this segment applies. Numeric start and end values are unboxed once
 * and kept behind sentinel values.
 */
package app.animation;

import android.graphics.PointF;
import android.view.animation.Interpolator;

import androidx.annotation.FloatRange;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieComposition;

public class Keyframe<T> {
    @Nullable
    private final LottieComposition composition;
    public final float startFrame;
    @Nullable
    public final T startValue;
    @Nullable
    public T endValue;

    @Nullable
    public final Interpolator interpolator;
    @Nullable
    public final Interpolator xInterpolator;
    @Nullable
    public final Interpolator yInterpolator;
    @Nullable
    public Float endFrame;
    // Sentinel values mark the cached numbers as not yet computed.
    private float cachedStartFloat = -3987645.8f;
    private float cachedEndFloat = -3987645.8f;
    private int cachedStartInt = 784923401;
    private int cachedEndInt = 784923401;

    /**
     * Float.MIN_VALUE marks a progress value that has not been computed yet.
     */
    private float startProgress = Float.MIN_VALUE;
    private float endProgress = Float.MIN_VALUE;

    public PointF pathStartPoint = null;
    public PointF pathEndPoint = null;

    public Keyframe(LottieComposition composition, @Nullable T startValue, @Nullable T endValue,
                    @Nullable Interpolator interpolator, float startFrame, @Nullable Float endFrame) {
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
        xInterpolator = null;
        yInterpolator = null;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    /**
     * This form sets only the x and y interpolators and leaves the single interpolator null.
     */
    public Keyframe(LottieComposition composition, @Nullable T startValue, @Nullable T endValue,
                    @Nullable Interpolator xInterpolator, @Nullable Interpolator yInterpolator,
                    float startFrame, @Nullable Float endFrame) {
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        interpolator = null;
        this.xInterpolator = xInterpolator;
        this.yInterpolator = yInterpolator;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    protected Keyframe(
            LottieComposition composition,
            @Nullable T startValue,
            @Nullable T endValue,
            @Nullable Interpolator interpolator,
            @Nullable Interpolator pathInterpolatorX,
            @Nullable Interpolator pathInterpolatorY,
            float startFrame,
            @Nullable Float endFrame) {
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
        this.xInterpolator = pathInterpolatorX;
        this.yInterpolator = pathInterpolatorY;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    /**
     * A static keyframe has no composition, so its progress always spans 0 to 1 and it is in range
     * for any progress below 1.
     */
    public Keyframe(T value) {
        composition = null;
        startValue = value;
        endValue = value;
        interpolator = null;
        xInterpolator = null;
        yInterpolator = null;
        startFrame = Float.MIN_VALUE;
        endFrame = Float.MAX_VALUE;
    }

    /**
     * The range is half-open. With start 0.2 and end 0.5, progress 0.2 matches but 0.5 does not,
     * so adjacent keyframes never both claim the same point.
     */
    public boolean isInRange(@FloatRange(from = 0.0, to = 1.0) float progress) {
        return progress >= getStartProgress() && progress < getEndProgress();
    }

    /**
     * The end fraction is the start fraction plus the keyframe's length in frames divided by the
     * composition's duration. For example, composition start 0, duration 100, startFrame 20 and
     * endFrame 50 give 0.2 + 30/100 = 0.5. A null endFrame means the keyframe runs to 1.
     */
    public float getEndProgress() {
        if (composition == null) {
            return 1f;
        }
        if (endProgress == Float.MIN_VALUE) {
            if (endFrame == null) {
                endProgress = 1f;
            } else {
                endProgress = getStartProgress() +
                        ((endFrame - startFrame) / composition.getDurationFrames());
            }
        }
        return endProgress;
    }

    /**
     * The cast fails if endValue is not a Float, and unboxing fails if it is null.
     */
    public float getEndValueFloat() {
        if (cachedEndFloat == -3987645.8f) {
            cachedEndFloat = ((Float) endValue).floatValue();
        }
        return cachedEndFloat;
    }

    public int getEndValueInt() {
        if (cachedEndInt == 784923401) {
            cachedEndInt = ((Integer) endValue).intValue();
        }
        return cachedEndInt;
    }

    public float getStartProgress() {
        if (composition == null) {
            return 0f;
        }
        if (startProgress == Float.MIN_VALUE) {
            // The start is measured from the composition's own start frame. For example, start 10,
            // duration 100 and startFrame 30 give 0.2.
            startProgress = (startFrame - composition.getStartFrame()) / composition.getDurationFrames();
        }
        return startProgress;
    }

    public float getStartValueFloat() {
        if (cachedStartFloat == -3987645.8f) {
            cachedStartFloat = ((Float) startValue).floatValue();
        }
        return cachedStartFloat;
    }

    public int getStartValueInt() {
        if (cachedStartInt == 784923401) {
            cachedStartInt = ((Integer) startValue).intValue();
        }
        return cachedStartInt;
    }

    /**
     * This is true only when all three interpolators are null.
     */
    public boolean hasNoInterpolator() {
        return interpolator == null && xInterpolator == null && yInterpolator == null;
    }

    @Override
    public String toString() {
        return "Keyframe{" + "startValue=" + startValue + ", endValue=" + endValue +
                ", startFrame=" + startFrame + ", endFrame=" + endFrame + ", interpolator=" +
                interpolator + '}';
    }

}
