/*
 * A reusable record of one frame's interpolation inputs. interpolate overwrites every field and
 * returns this, so a caller can fill it and pass it on in one expression.
 */
package app.animation;

/**
 * The frame that a ValueCallback is asked for: the keyframe's frames and values and the progress
 * through it. ValueCallback keeps one instance, which interpolate fills anew for each frame.
 */
public class FrameInfo<T> {
    public float startFrame;
    public float endFrame;
    public T startValue;
    public T endValue;
    /**
     * This is the fraction through the keyframe before the interpolator; the next field is the
     * fraction after it. overallProgress covers the whole animation.
     */
    public float linearKeyframeProgress;
    public float interpolatedKeyframeProgress;
    public float overallProgress;

    public FrameInfo<T> interpolate(float startFrame, float endFrame, T startValue, T endValue,
                                    float linearKeyframeProgress, float interpolatedKeyframeProgress,
                                    float overallProgress) {
        this.startFrame = startFrame;
        this.endFrame = endFrame;
        this.startValue = startValue;
        this.endValue = endValue;
        this.linearKeyframeProgress = linearKeyframeProgress;
        this.interpolatedKeyframeProgress = interpolatedKeyframeProgress;
        this.overallProgress = overallProgress;
        // The same instance comes back each time, so a caller that keeps the result will see it
        // change on the next call.
        return this;
    }
}
