/*
 * A keyframe animation with no keyframes whose value comes only from its value callback. getValue
 * passes the fixed value as both start and end, together with the stored progress, and getValueAt
 * ignores the keyframe. The one-argument constructor uses a null value.
 */
package animation2;

import androidx.annotation.Nullable;

import app.animation.Keyframe;
import app.animation.ValueCallback;

import java.util.Collections;

public class StaticKeyframeAnimation<K, A> extends BaseKeyframeAnimation<K, A> {

    private final A value;

    public StaticKeyframeAnimation(ValueCallback<A> valueCallback) {
        this(valueCallback, null);
    }

    public StaticKeyframeAnimation(ValueCallback<A> valueCallback, @Nullable A value) {
        super(Collections.<Keyframe<K>>emptyList());
        setValueCallback(valueCallback);
        this.value = value;
    }

    /**
     * Only records the progress for the callback; no listener is notified here.
     */
    @Override
    public void setProgress(float progress) {
        this.progress = progress;
    }

    @Override
    public void notifyListeners() {
        if (valueCallback != null) {
            super.notifyListeners();
        }
    }

    @Override
    public A getValue() {
        return valueCallback.getValueForFrame(0, 0, value, value, getProgress(), getProgress(), getProgress());
    }

    @Override
    float getEndProgress() {
        return 1f;
    }

    @Override
    A getValueAt(Keyframe<K> keyframe, float keyframeProgress) {
        return getValue();
    }
}
