/*
 * Subclasses supply getValueAt for one keyframe. This base class finds the keyframe that holds the
 * current progress, turns the progress into a fraction through that keyframe, and passes the
 * fraction through the keyframe's interpolator. setProgress clamps the progress and stores it,
 * then calls every AnimationListener in the order added. A ValueCallback set through
 * setValueCallback is linked back to this animation, and it is unlinked when replaced.
 */
package animation2;

import androidx.annotation.Nullable;

import app.animation.Keyframe;
import app.animation.ValueCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Animates a value of type A over keyframes of type K as the progress runs from 0 to 1, and tells
 * its listeners when the progress changes.
 */
public abstract class BaseKeyframeAnimation<K, A> {

    public interface AnimationListener {
        void onValueChanged();
    }

    final List<AnimationListener> listeners = new ArrayList<>(1);
    private final List<? extends Keyframe<K>> keyframes;
    protected float progress = 0f;
    @Nullable
    protected ValueCallback<A> valueCallback;

    BaseKeyframeAnimation(List<? extends Keyframe<K>> keyframes) {
        this.keyframes = keyframes;
    }

    public void addUpdateListener(AnimationListener listener) {
        listeners.add(listener);
    }

    /**
     * Progress outside the keyframes is held at their start or end; listeners hear only a change.
     */
    public void setProgress(float progress) {
        // With no keyframes the range is 0 to 1, because getEndProgress then gives 1. Example:
        // with keyframes spanning 0.2 to 0.8, setProgress(0.9) stores 0.8.
        float start = keyframes.isEmpty() ? 0f : keyframes.get(0).getStartProgress();
        if (progress < start) {
            progress = start;
        } else if (progress > getEndProgress()) {
            progress = getEndProgress();
        }
        // This is an exact float comparison. Repeated calls past the end clamp to the same value,
        // so they send no further notifications.
        if (progress == this.progress) {
            return;
        }
        this.progress = progress;
        notifyListeners();
    }

    public void notifyListeners() {
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onValueChanged();
        }
    }

    public float getProgress() {
        return progress;
    }

    float getEndProgress() {
        return keyframes.isEmpty() ? 1f : keyframes.get(keyframes.size() - 1).getEndProgress();
    }

    /**
     * The value of the keyframe that holds the progress (the last one at the very end), at the
     * progress through it after its interpolator.
     */
    public A getValue() {
        // An empty keyframe list makes this get throw IndexOutOfBoundsException, so getValue needs
        // at least one keyframe. In the loop the first match wins, so overlapping keyframes
        // resolve to the earlier one.
        Keyframe<K> keyframe = keyframes.get(keyframes.size() - 1);
        for (Keyframe<K> candidate : keyframes) {
            if (candidate.isInRange(progress)) {
                keyframe = candidate;
                break;
            }
        }
        float span = keyframe.getEndProgress() - keyframe.getStartProgress();
        // A zero-length keyframe gives fraction 0 instead of dividing by zero. Example: for a
        // keyframe from 0.2 to 0.6 at progress 0.5, the fraction is (0.5 - 0.2) / 0.4 = 0.75.
        float linear = span == 0f ? 0f : (progress - keyframe.getStartProgress()) / span;
        // Without an interpolator the 0.75 reaches getValueAt unchanged. With one, it goes through
        // getInterpolation first.
        float interpolated = keyframe.interpolator == null ? linear : keyframe.interpolator.getInterpolation(linear);
        return getValueAt(keyframe, interpolated);
    }

    public void setValueCallback(@Nullable ValueCallback<A> valueCallback) {
        // The old callback is detached first, so it stops pointing at this animation. Passing null
        // just clears it.
        if (this.valueCallback != null) {
            this.valueCallback.setAnimation(null);
        }
        this.valueCallback = valueCallback;
        if (valueCallback != null) {
            valueCallback.setAnimation(this);
        }
    }

    /**
     * Gets the chosen keyframe and the interpolated fraction through it; each subclass turns these
     * into the animated value.
     */
    abstract A getValueAt(Keyframe<K> keyframe, float keyframeProgress);
}
