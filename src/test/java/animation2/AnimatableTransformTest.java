/*
 * Checks the app's AnimatableTransform, built here from Lottie's model transform with constant
 * single-keyframe values. getMatrix moves the anchor to the origin, scales and rotates about it,
 * then translates to the position, and skew shears the plane. applyValueCallback can supply a
 * rotation that the model lacks.
 */
package animation2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Matrix;
import android.graphics.PointF;

import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.model.animatable.AnimatableFloatValue;
import com.airbnb.lottie.model.animatable.AnimatablePathValue;
import com.airbnb.lottie.model.animatable.AnimatableScaleValue;
import com.airbnb.lottie.value.Keyframe;
import com.airbnb.lottie.value.LottieValueCallback;
import com.airbnb.lottie.value.ScaleXY;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnimatableTransformTest {

    private static AnimatablePathValue point(float x, float y) {
        return new AnimatablePathValue(Collections.singletonList(new Keyframe<>(new PointF(x, y))));
    }

    private static AnimatableFloatValue number(float value) {
        return new AnimatableFloatValue(Collections.singletonList(new Keyframe<>(value)));
    }

    private static AnimatableTransform transform(AnimatablePathValue anchor, AnimatablePathValue position,
                                                 AnimatableScaleValue scale, AnimatableFloatValue rotation,
                                                 AnimatableFloatValue skew) {
        // The name is fully qualified because this test's own class shares the simple name
        // AnimatableTransform; arguments not under test are null.
        return new AnimatableTransform(new com.airbnb.lottie.model.animatable.AnimatableTransform(
                anchor, position, scale, rotation, null, null, null, skew, null));
    }

    private static void assertMaps(Matrix matrix, float x, float y, float toX, float toY) {
        float[] p = {x, y};
        matrix.mapPoints(p);
        // A 1e-3 tolerance absorbs float rounding from the trigonometry.
        assertEquals(toX, p[0], 1e-3f);
        assertEquals(toY, p[1], 1e-3f);
    }

    @Test
    public void anchorIsMovedToTheOriginScaledRotatedThenPlaced() {
        AnimatableTransform t = transform(point(5f, 5f), point(100f, 50f),
                new AnimatableScaleValue(new ScaleXY(2f, 2f)), number(90f), null);
        Matrix matrix = t.getMatrix();
        assertMaps(matrix, 5f, 5f, 100f, 50f);
        // Worked point: (6,5) minus the anchor is (1,0). Scale 2 gives (2,0), a 90° turn gives
        // (0,2), and adding the position gives (100,52).
        assertMaps(matrix, 6f, 5f, 100f, 52f);
        assertMaps(matrix, 5f, 6f, 98f, 50f);
    }

    @Test
    public void skewShearsAlongItsAxisAndACallbackSuppliesAMissingRotation() {
        AnimatableTransform skewed = transform(null, null, null, null, number(45f));
        // A 45° skew shifts x by minus y, so (0,10) goes to (-10,10) while a point on the x axis
        // stays put.
        assertMaps(skewed.getMatrix(), 0f, 10f, -10f, 10f);
        assertMaps(skewed.getMatrix(), 10f, 0f, 10f, 0f);

        AnimatableTransform plain = transform(null, null, null, null, null);
        // true means the callback was accepted even though the transform had no rotation. Its 90°
        // then turns (1,0) into (0,1).
        assertTrue(plain.applyValueCallback(LottieProperty.TRANSFORM_ROTATION, new LottieValueCallback<>(90f)));
        assertMaps(plain.getMatrix(), 1f, 0f, 0f, 1f);
    }
}
