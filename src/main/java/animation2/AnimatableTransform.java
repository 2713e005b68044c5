/*
 * Wraps Lottie's parsed transform model as live keyframe animations and folds their current values
 * into one reused android.graphics.Matrix. The constructor creates an animation for each property
 * the model supplies. addAnimationsToLayer and addListeners register them, setProgress moves them
 * all to one progress, and getMatrix or getMatrixForProgress read their current values.
 * applyValueCallback attaches a callback to a property and creates a constant animation when the
 * property is absent. The skew scratch buffers are allocated wherever skew is set, and getMatrix
 * relies on that.
 */
package animation2;

import android.graphics.Matrix;
import android.graphics.PointF;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.FloatKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.SplitDimensionPathKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.ValueCallbackKeyframeAnimation;
import com.airbnb.lottie.model.layer.BaseLayer;
import com.airbnb.lottie.value.Keyframe;
import com.airbnb.lottie.value.LottieValueCallback;
import com.airbnb.lottie.value.ScaleXY;

import java.util.Collections;

/**
 * Builds one matrix from a layer's anchor, position, scale, rotation and skew animations, and also
 * holds the opacity animations. Any of them may be null, and a null property leaves its part of
 * the matrix untouched. It works on Lottie's own keyframe animations and transform model, which
 * a Lottie layer takes.
 */
public class AnimatableTransform {

    /**
     * getMatrix and getMatrixForProgress both reset and return this same instance, so a caller
     * that keeps the returned matrix sees it overwritten by the next call to either one.
     */
    private final Matrix matrix = new Matrix();

    /**
     * Null when the model had no data for the property and no callback has been applied. These
     * fields are not final because applyValueCallback can fill them in later.
     */
    @Nullable private BaseKeyframeAnimation<PointF, PointF> anchor;
    @Nullable private BaseKeyframeAnimation<?, PointF> position;
    @Nullable private BaseKeyframeAnimation<ScaleXY, ScaleXY> scale;
    @Nullable private BaseKeyframeAnimation<Float, Float> rotation;
    @Nullable private FloatKeyframeAnimation skew;
    @Nullable private FloatKeyframeAnimation skewAngle;
    @Nullable private BaseKeyframeAnimation<Integer, Integer> opacity;
    @Nullable private BaseKeyframeAnimation<?, Float> startOpacity;
    @Nullable private BaseKeyframeAnimation<?, Float> endOpacity;

    /**
     * Scratch matrices and value array for the skew step. They are allocated only when the
     * transform has skew, and getMatrix reuses them on every call instead of allocating per
     * frame.
     */
    private Matrix skewMatrix1;
    private Matrix skewMatrix2;
    private Matrix skewMatrix3;
    private float[] matrixValues;

    /**
     * A property is converted with createAnimation only when the model supplies it.
     */
    public AnimatableTransform(com.airbnb.lottie.model.animatable.AnimatableTransform transform) {
        anchor = transform.getAnchorPoint() == null ? null : transform.getAnchorPoint().createAnimation();
        position = transform.getPosition() == null ? null : transform.getPosition().createAnimation();
        scale = transform.getScale() == null ? null : transform.getScale().createAnimation();
        rotation = transform.getRotation() == null ? null : transform.getRotation().createAnimation();
        // The field type requires skew data to produce a FloatKeyframeAnimation, which getMatrix
        // reads through getFloatValue.
        skew = transform.getSkew() == null ? null : (FloatKeyframeAnimation) transform.getSkew().createAnimation();
        if (skew != null) {
            skewMatrix1 = new Matrix();
            skewMatrix2 = new Matrix();
            skewMatrix3 = new Matrix();
            // Nine entries, one per Matrix cell, in the layout that setValues expects.
            matrixValues = new float[9];
        } else {
            skewMatrix1 = null;
            skewMatrix2 = null;
            skewMatrix3 = null;
            matrixValues = null;
        }
        skewAngle = transform.getSkewAngle() == null ? null : (FloatKeyframeAnimation) transform.getSkewAngle().createAnimation();

        // With no opacity data the field keeps its default of null.
        if (transform.getOpacity() != null) {
            opacity = transform.getOpacity().createAnimation();
        }

        if (transform.getStartOpacity() != null) {
            startOpacity = transform.getStartOpacity().createAnimation();
        } else {
            startOpacity = null;
        }

        if (transform.getEndOpacity() != null) {
            endOpacity = transform.getEndOpacity().createAnimation();
        } else {
            endOpacity = null;
        }
    }

    /**
     * Zeroes every cell so each of the three skew matrices is built from a blank array. It is only
     * valid while matrixValues is allocated, that is, while skew is set.
     */
    private void resetMatrixValues() {
        for (int i = 0; i < 9; i++) {
            matrixValues[i] = 0;
        }
    }

    /**
     * Passes each field as it stands at this moment, nulls included. An animation that
     * applyValueCallback creates afterwards is only added if this runs again.
     */
    public void addAnimationsToLayer(BaseLayer layer) {
        layer.addAnimation(this.opacity);
        layer.addAnimation(this.startOpacity);
        layer.addAnimation(this.endOpacity);
        layer.addAnimation(this.anchor);
        layer.addAnimation(this.position);
        layer.addAnimation(this.scale);
        layer.addAnimation(this.rotation);
        layer.addAnimation(this.skew);
        layer.addAnimation(this.skewAngle);
    }

    /**
     * Registers the listener on each animation present now and skips null ones. Animations that
     * applyValueCallback creates later do not get it.
     */
    public void addListeners(BaseKeyframeAnimation.AnimationListener listener) {
        if (opacity != null) {
            opacity.addUpdateListener(listener);
        }
        if (startOpacity != null) {
            startOpacity.addUpdateListener(listener);
        }
        if (endOpacity != null) {
            endOpacity.addUpdateListener(listener);
        }
        if (anchor != null) {
            anchor.addUpdateListener(listener);
        }
        if (position != null) {
            position.addUpdateListener(listener);
        }
        if (scale != null) {
            scale.addUpdateListener(listener);
        }
        if (rotation != null) {
            rotation.addUpdateListener(listener);
        }
        if (skew != null) {
            skew.addUpdateListener(listener);
        }
        if (skewAngle != null) {
            skewAngle.addUpdateListener(listener);
        }
    }

    /**
     * Compares property by identity against the LottieProperty constants and returns true when it
     * handled one, false otherwise. A missing property gets a ValueCallbackKeyframeAnimation
     * seeded with a neutral value: a new PointF, a new ScaleXY, rotation 0, or opacity 100.
     * Position X and Y only apply when position is a SplitDimensionPathKeyframeAnimation;
     * otherwise they match no branch and return false.
     */
    @SuppressWarnings("unchecked")
    public <T> boolean applyValueCallback(T property, @Nullable LottieValueCallback<T> callback) {
        if (property == LottieProperty.TRANSFORM_ANCHOR_POINT) {
            if (anchor == null) {
                anchor = new ValueCallbackKeyframeAnimation<>((LottieValueCallback<PointF>) callback, new PointF());
                return true;
            }
            anchor.setValueCallback((LottieValueCallback<PointF>) callback);
            return true;
        } else if (property == LottieProperty.TRANSFORM_POSITION) {
            if (position == null) {
                position = new ValueCallbackKeyframeAnimation<>((LottieValueCallback<PointF>) callback, new PointF());
                return true;
            }
            position.setValueCallback((LottieValueCallback<PointF>) callback);
            return true;
        } else if (property == LottieProperty.TRANSFORM_POSITION_X
            && position instanceof SplitDimensionPathKeyframeAnimation) {
            ((SplitDimensionPathKeyframeAnimation) position).setXValueCallback((LottieValueCallback) callback);
            return true;
        } else if (property == LottieProperty.TRANSFORM_POSITION_Y
            && position instanceof SplitDimensionPathKeyframeAnimation) {
            ((SplitDimensionPathKeyframeAnimation) position).setYValueCallback((LottieValueCallback) callback);
            return true;
        } else if (property == LottieProperty.TRANSFORM_SCALE) {
            if (scale == null) {
                scale = new ValueCallbackKeyframeAnimation<>((LottieValueCallback<ScaleXY>) callback, new ScaleXY());
                return true;
            }
            scale.setValueCallback((LottieValueCallback<ScaleXY>) callback);
            return true;
        } else if (property == LottieProperty.TRANSFORM_ROTATION) {
            if (rotation == null) {
                rotation = new ValueCallbackKeyframeAnimation<>((LottieValueCallback<Float>) callback, 0f);
                return true;
            }
            rotation.setValueCallback((LottieValueCallback<Float>) callback);
            return true;
        } else if (property == LottieProperty.TRANSFORM_OPACITY) {
            if (opacity == null) {
                opacity = new ValueCallbackKeyframeAnimation<>((LottieValueCallback<Integer>) callback, 100);
                return true;
            }
            opacity.setValueCallback((LottieValueCallback<Integer>) callback);
            return true;
        } else if (property == LottieProperty.TRANSFORM_START_OPACITY) {
            if (startOpacity == null) {
                startOpacity = new ValueCallbackKeyframeAnimation<>((LottieValueCallback<Float>) callback, 100f);
                return true;
            }
            startOpacity.setValueCallback((LottieValueCallback<Float>) callback);
            return true;
        } else if (property == LottieProperty.TRANSFORM_END_OPACITY) {
            if (endOpacity == null) {
                endOpacity = new ValueCallbackKeyframeAnimation<>((LottieValueCallback<Float>) callback, 100f);
                return true;
            }
            endOpacity.setValueCallback((LottieValueCallback<Float>) callback);
            return true;
        } else if (property == LottieProperty.TRANSFORM_SKEW) {
            // The field type requires a FloatKeyframeAnimation, so a missing skew is created with
            // a single keyframe at 0.
            if (skew == null) {
                // The buffers are allocated together with the new skew, which keeps getMatrix's
                // rule that a non-null skew has them.
                skew = new FloatKeyframeAnimation(Collections.singletonList(new Keyframe<>(0f)));
                skewMatrix1 = new Matrix();
                skewMatrix2 = new Matrix();
                skewMatrix3 = new Matrix();
                matrixValues = new float[9];
            }
            skew.setValueCallback((LottieValueCallback<Float>) callback);
            return true;
        } else if (property == LottieProperty.TRANSFORM_SKEW_ANGLE) {
            if (skewAngle == null) {
                // skewAngle needs no buffers. getMatrix reads it only inside the skew branch, so
                // setting it alone leaves the matrix unchanged.
                skewAngle = new FloatKeyframeAnimation(Collections.singletonList(new Keyframe<>(0f)));
            }
            skewAngle.setValueCallback((LottieValueCallback<Float>) callback);
            return true;
        }
        return false;
    }

    /**
     * Null unless the model had end opacity data or a callback has been applied for it.
     */
    @Nullable
    public BaseKeyframeAnimation<?, Float> getEndOpacity() {
        return endOpacity;
    }

    /**
     * Create a composite transformation matrix comprised of all the property animations in this
     * AnimatableTransform.
     */
    public Matrix getMatrix() {
        // Each later step is a pre-multiplication, so the step written last acts first on a point:
        // subtract the anchor, scale, skew, rotate, then add the position. Example: anchor (10,
        // 0), scale (2, 2), position (100, 50), no rotation or skew: (15, 0) becomes (5, 0), then
        // (10, 0), then (110, 50).
        matrix.reset();

        //如果有position数据，需要更新矩阵的平移属性
        if (position != null) {
            PointF position = this.position.getValue();
            // The value can be null and is then ignored, and a zero translation is skipped.
            if (position != null && (position.x != 0 || position.y != 0)) {
                matrix.preTranslate(position.x, position.y);
            }
        }
        //如果有旋转数据，需要更新矩阵的旋转属性
        if (rotation != null) {
            // A static animation created by applyValueCallback yields its Float through getValue.
            // Any other rotation is cast to FloatKeyframeAnimation.
            float rotation = this.rotation instanceof ValueCallbackKeyframeAnimation
                ? this.rotation.getValue()
                : ((FloatKeyframeAnimation) this.rotation).getFloatValue();
            // Zero is skipped; the value is in degrees, which is what preRotate takes.
            if (rotation != 0) {
                matrix.preRotate(rotation);
            }
        }
        //如果有skew数据，需要更新矩阵的斜切属性
        if (skew != null) {

            // With no skewAngle the cosine and sine are 0 and 1, the same result as an angle of 0,
            // since cos(90°) = 0 and sin(90°) = 1. An angle of 90 gives 1 and 0, which turns the
            // first and third matrices into identity.
            float skewCos = skewAngle == null ? 0 : (float) Math.cos(Math.toRadians(-skewAngle.getFloatValue() + 90));
            float skewSin = skewAngle == null ? 1 : (float) Math.sin(Math.toRadians(-skewAngle.getFloatValue() + 90));
            float skewTan = (float) Math.tan(Math.toRadians(skew.getFloatValue()));

            // The three matrices rotate the skew axis by the angle, shear by tan(skew) and rotate
            // back. Example: with no skewAngle and skew 45, tan is 1, so (0, 1) maps to (-1, 1)
            // while (1, 0) stays put, a horizontal shear x - y. With angle 90 the shear becomes
            // vertical, y + x·tan.
            resetMatrixValues();
            matrixValues[Matrix.MSCALE_X] = skewCos;
            matrixValues[Matrix.MSKEW_X] = skewSin;
            matrixValues[Matrix.MSKEW_Y] = -skewSin;
            matrixValues[Matrix.MSCALE_Y] = skewCos;
            // The bottom-right cell must be 1 for an affine matrix, and the reset above zeroed it.
            matrixValues[Matrix.MPERSP_2] = 1;
            skewMatrix1.setValues(matrixValues);

            resetMatrixValues();
            matrixValues[Matrix.MSCALE_X] = 1;
            matrixValues[Matrix.MSKEW_Y] = skewTan;
            matrixValues[Matrix.MSCALE_Y] = 1;
            matrixValues[Matrix.MPERSP_2] = 1;
            skewMatrix2.setValues(matrixValues);

            resetMatrixValues();
            matrixValues[Matrix.MSCALE_X] = skewCos;
            matrixValues[Matrix.MSKEW_Y] = skewSin;
            matrixValues[Matrix.MSKEW_X] = -skewSin;
            matrixValues[Matrix.MSCALE_Y] = skewCos;
            matrixValues[Matrix.MPERSP_2] = 1;
            skewMatrix3.setValues(matrixValues);


            // The products overwrite skewMatrix2 and skewMatrix3, which is why all three are
            // rebuilt from matrixValues on every call.
            skewMatrix2.preConcat(skewMatrix1);
            skewMatrix3.preConcat(skewMatrix2);
            matrix.preConcat(skewMatrix3);
        }
        //如果需要对矩阵进行缩放
        if (scale != null) {
            ScaleXY scaleXY = scale.getValue();
            if (scaleXY.getScaleX() != 1 || scaleXY.getScaleY() != 1) {
                matrix.preScale(scaleXY.getScaleX(), scaleXY.getScaleY());
            }
        }
        //如果需要对矩阵进行偏移
        if (anchor != null) {
            PointF anchor = this.anchor.getValue();
            // Negated so the anchor point lands on the origin before scaling and rotation.
            if (anchor.x != 0 || anchor.y != 0) {
                matrix.preTranslate(-anchor.x, -anchor.y);
            }
        }
        return matrix;
    }

    /**
     * Create a composite transformation matrix comprised of all the property animations in this
     * AnimatableTransform. Position and rotation are multiplied by the progress and the scale is
     * raised to its power.
     */
    public Matrix getMatrixForProgress(float progress) {
        // Reads the values once, then translates, scales and rotates about the anchor; skew has no
        // part here. Progress 0 gives identity, because the translation is 0, x^0 is 1 and the
        // angle is 0. Example: scale (4, 4) at progress 0.5 becomes (2, 2) through Math.pow, while
        // a negative scale with a fractional progress gives NaN.
        PointF position = this.position == null ? null : this.position.getValue();
        ScaleXY scale = this.scale == null ? null : this.scale.getValue();
        matrix.reset();
        if (position != null) {
            matrix.preTranslate(position.x * progress, position.y * progress);
        }
        if (scale != null) {
            double scaleX = Math.pow(scale.getScaleX(), progress);
            double scaleY = Math.pow(scale.getScaleY(), progress);
            matrix.preScale((float) scaleX, (float) scaleY);
        }
        if (rotation != null) {
            // Rotation is read through getValue here, and the anchor serves only as the pivot, not
            // as a translation.
            float rotation = this.rotation.getValue();
            PointF anchor = this.anchor == null ? null : this.anchor.getValue();

            matrix.preRotate(rotation * progress, anchor == null ? 0 : anchor.x, anchor == null ? 0 : anchor.y);
        }
        return matrix;
    }

    @Nullable
    public BaseKeyframeAnimation<?, Integer> getOpacity() {
        return opacity;
    }

    @Nullable
    public BaseKeyframeAnimation<?, Float> getStartOpacity() {
        return startOpacity;
    }

    /**
     * Moves every present animation to the same progress. getMatrix then reads the values at
     * whatever progress was set last.
     */
    public void setProgress(float progress) {
        if (opacity != null) {
            opacity.setProgress(progress);
        }
        if (startOpacity != null) {
            startOpacity.setProgress(progress);
        }
        if (endOpacity != null) {
            endOpacity.setProgress(progress);
        }
        if (anchor != null) {
            anchor.setProgress(progress);
        }
        if (position != null) {
            position.setProgress(progress);
        }
        if (scale != null) {
            scale.setProgress(progress);
        }
        if (rotation != null) {
            rotation.setProgress(progress);
        }
        if (skew != null) {
            skew.setProgress(progress);
        }
        if (skewAngle != null) {
            skewAngle.setProgress(progress);
        }
    }
}
