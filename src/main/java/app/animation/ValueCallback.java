/*
 * Supplies a value for an animated property instead of the keyframe's own value. getValueForFrame
 * passes the frame bounds, the values and the progress figures through the shared FrameInfo's
 * interpolate and hands the result to getValueFromInfo. By default that ignores the frame data and
 * returns the static value given at construction, or null if none was given. A subclass can
 * override getValueFromInfo to compute a value per frame.
 */
package app.animation;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import animation2.BaseKeyframeAnimation;

public class ValueCallback<T> {
    @Nullable
    protected T value;
    /**
     * A single FrameInfo instance is shared by every call on this callback.
     */
    private final FrameInfo<T> frameInfo = new FrameInfo<>();
    @Nullable
    private BaseKeyframeAnimation<?, ?> animation;

    public ValueCallback() {
        this.value = null;
    }

    public ValueCallback(@Nullable T staticValue) {
        this.value = staticValue;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public final void setAnimation(@Nullable BaseKeyframeAnimation<?, ?> animation) {
        this.animation = animation;
    }

    @Nullable
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public final T getValueForFrame(
            float startFrame,
            float endFrame,
            T startValue,
            T endValue,
            float linearKeyframeProgress,
            float interpolatedKeyframeProgress,
            float overallProgress) {
        return getValueFromInfo(
                frameInfo.interpolate(
                        startFrame,
                        endFrame,
                        startValue,
                        endValue,
                        linearKeyframeProgress,
                        interpolatedKeyframeProgress,
                        overallProgress));
    }

    @Nullable
    public T getValueFromInfo(FrameInfo<T> frameInfo) {
        return value;
    }
}
