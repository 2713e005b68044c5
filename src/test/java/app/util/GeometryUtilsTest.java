/*
 * Checks GeometryUtils' helpers against hand-worked values: parsing signed numbers that carry
 * direction marks or Unicode minus signs, the bounds test for a scaled rectangle, angles,
 * distances and point reflection, and the two-finger readings taken from a MotionEvent. Each
 * helper is called on its own and the checks share no state.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.PointF;
import android.graphics.Rect;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GeometryUtilsTest {

    @Test
    public void signedFloatDropsTheMarkAndFlipsForEachMinus() {
        // The first input has a left-to-right mark before an ASCII minus, the second uses the
        // Unicode minus sign U+2212, and the third has both kinds of minus, whose two flips give
        // +2.
        assertEquals(-3.5f, GeometryUtils.parseSignedFloat("\u200E-3.5"), 0f);
        assertEquals(-4f, GeometryUtils.parseSignedFloat("\u22124"), 0f);
        assertEquals(2f, GeometryUtils.parseSignedFloat("-\u22122"), 0f);
        assertEquals(7.25f, GeometryUtils.parseSignedFloat("7.25"), 0f);
    }

    @Test
    public void scaledBoundsAreOutWhenTheyFillTheViewOrShrinkBelowTouchSize() {
        float min = GeometryUtils.MIN_TOUCH_SIZE;
        // side is the touch size rounded up, so at scale 1 a side-by-side square is at or just
        // above the minimum.
        int side = (int) Math.ceil(min);
        Rect bounds = new Rect(0, 0, side, side);
        // Scaled by 2 the square spans 2*side, half of a 4*side view on each axis, so it is
        // neither too small nor filling the view.
        assertFalse(GeometryUtils.isOutOfBounds(bounds, 2f, side * 4, side * 4));
        // Scaled width 2*side equals the view width here, so the bounds count as filling the view;
        // the next line does the same for the height.
        assertTrue(GeometryUtils.isOutOfBounds(bounds, 2f, side * 2, side * 4));
        assertTrue(GeometryUtils.isOutOfBounds(bounds, 2f, side * 4, side * 2));
        // At scale 1 a height of 1 is enough to put the bounds out, although the width is 3*side:
        // one short side suffices.
        assertTrue(GeometryUtils.isOutOfBounds(new Rect(0, 0, side * 3, 1), 1f, side * 4, side * 4));
    }

    @Test
    public void pointsAnglesAndReflections() {
        PointF origin = new PointF(0f, 0f);
        // Angles are in degrees from atan2(dy, dx) with y as given: (2,2) from the origin is 45
        // and (2,-2) is -45.
        assertEquals(45f, GeometryUtils.angleBetween(origin, new PointF(2f, 2f)), 1e-4f);
        assertEquals(-45f, GeometryUtils.angleBetween(origin, new PointF(2f, -2f)), 1e-4f);
        // A 3-4-5 triangle.
        assertEquals(5f, GeometryUtils.distance(origin, new PointF(3f, 4f)), 1e-5f);
        // Reflecting (1,1) through (3,2) gives 2*(3,2) - (1,1) = (5,3).
        PointF mirrored = GeometryUtils.reflectPoint(new PointF(1f, 1f), new PointF(3f, 2f));
        assertEquals(5f, mirrored.x, 0f);
        assertEquals(3f, mirrored.y, 0f);
        // The distance from (1,1) to its mirror (5,3): sqrt(16 + 4) = 2*sqrt(5), twice the
        // distance to the centre.
        assertEquals(2 * (float) Math.sqrt(5), GeometryUtils.reflectDistance(new PointF(1f, 1f), new PointF(3f, 2f)), 1e-4f);
    }

    @Test
    public void twoFingerGesturesReadPointerZeroAgainstPointerOne() {
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        // Pointer 0 is at (3,4) and pointer 1 at the origin.
        float[][] at = {{3f, 4f}, {0f, 0f}};
        for (int i = 0; i < 2; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = at[i][0];
            coords[i].y = at[i][1];
        }
        MotionEvent pinch = MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 2, props, coords, 0, 0, 1f, 1f, 0, 0, 0, 0);
        assertEquals(5f, GeometryUtils.pinchDistance(pinch), 1e-4f);
        // The angle is taken from pointer 1 to pointer 0: atan2(4, 3), about 53.13 degrees.
        assertEquals((float) Math.toDegrees(Math.atan2(4, 3)), GeometryUtils.rotationAngle(pinch), 1e-3f);

        MotionEvent single = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 3f, 4f, 0);
        // With one pointer both readings fall back to 0 instead of reading a second pointer.
        assertEquals(0f, GeometryUtils.pinchDistance(single), 0f);
        assertEquals(0f, GeometryUtils.rotationAngle(single), 0f);
    }
}
