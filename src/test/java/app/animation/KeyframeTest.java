/*
 * Checks how a Keyframe turns frame numbers into progress through its composition, which here runs
 * from frame 10 to frame 110. It also checks which progress values each keyframe covers.
 */
package app.animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;

import androidx.collection.LongSparseArray;
import androidx.collection.SparseArrayCompat;

import com.airbnb.lottie.LottieComposition;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KeyframeTest {

    @Test
    public void framesBecomeProgressOfTheCompositionWithTheEndExclusive() {
        LottieComposition composition = new LottieComposition();
        composition.init(new Rect(0, 0, 10, 10), 10f, 110f, 30f, Collections.emptyList(),
                new LongSparseArray<>(), Collections.emptyMap(), Collections.emptyMap(), 1f,
                new SparseArrayCompat<>(), Collections.emptyMap(), Collections.emptyList(), 10, 10);

        Keyframe<Float> middle = new Keyframe<>(composition, 1f, 2f, null, 30f, 60f);
        // Worked: (30 - 10) / (110 - 10) = 0.2 for the start frame, and (60 - 10) / 100 = 0.5 for
        // the end frame.
        assertEquals(0.2f, middle.getStartProgress(), 1e-6f);
        assertEquals(0.5f, middle.getEndProgress(), 1e-6f);
        assertTrue(middle.isInRange(0.2f));
        // The start is inside the range and the end is not, so neighbouring keyframes never both
        // claim the same progress.
        assertFalse(middle.isInRange(0.5f));
        assertFalse(middle.isInRange(0.1f));

        // A null end frame runs the keyframe to the end of the composition, progress 1.
        Keyframe<Float> last = new Keyframe<>(composition, 2f, null, null, 60f, null);
        assertEquals(1f, last.getEndProgress(), 0f);
        assertTrue(last.isInRange(0.5f));

        // A value-only keyframe covers [0, 1) and uses its value as the end value too.
        Keyframe<Float> fixed = new Keyframe<>(3f);
        assertTrue(fixed.isInRange(0f));
        assertFalse(fixed.isInRange(1f));
        assertEquals(3f, fixed.getEndValueFloat(), 0f);
    }
}
