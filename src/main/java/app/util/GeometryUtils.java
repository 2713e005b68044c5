/*
 * Provides geometry helpers for touch handling: distances, line angles, point mirroring, size
 * limits, pinch and rotation measures from two-pointer MotionEvents, dp conversion and signed
 * number parsing.
 */
package app.util;

import android.content.res.Resources;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.MotionEvent;

public class GeometryUtils {
    /**
     * Computed once at class load from the system density: with density 2.0 it is 20*2.0+0.5 =
     * 40.5.
     */
    public static final float MIN_TOUCH_SIZE = dpToPx(20.0f);

    public static float hypot(float dx, float dy) {
        return (float) Math.sqrt((double) ((dx * dx) + (dy * dy)));
    }

    public static float angleBetween(PointF start, PointF end) {
        // The arctangent of the slope gives degrees in [-90, 90], so opposite directions share an
        // angle; (0,0) to (1,1) gives 45, and two equal points give NaN.
        return (float) ((Math.atan((end.y - start.y) / ((double) (end.x - start.x))) / 3.141592653589793d) * 180.0d);
    }

    public static float distance(PointF start, PointF end) {
        return hypot(end.x - start.x, end.y - start.y);
    }

    public static PointF reflectPoint(PointF point, PointF reference) {
        // Mirrors point through reference: point (1,2) with reference (3,3) gives (5,4), so
        // reflectDistance is twice the point-to-reference distance.
        return new PointF((2.0f * reference.x) - point.x, (2.0f * reference.y) - point.y);
    }

    public static float reflectAngle(PointF tp, PointF reference) {
        return angleBetween(reflectPoint(tp, reference), tp);
    }

    public static float reflectDistance(PointF tp, PointF reference) {
        return distance(reflectPoint(tp, reference), tp);
    }

    public static boolean isOutOfBounds(Rect bounds, float scale, int width, int height) {
        float width2 = ((float) bounds.width()) * scale;
        float height2 = ((float) bounds.height()) * scale;
        // True when the scaled box fills either view side or either scaled side is at most
        // MIN_TOUCH_SIZE; 100x50 at scale 0.5 against a 40.5 limit gives a height of 25, so true.
        if (width2 >= ((float) width) || height2 >= ((float) height)) {
            return true;
        }
        if (!(width2 <= MIN_TOUCH_SIZE) && !(height2 <= MIN_TOUCH_SIZE)) {
            return false;
        }
        return true;
    }

    public static float rotationAngle(MotionEvent me) {
        if (me.getPointerCount() < 2) {
            return 0.0f;
        }
        return (float) Math.toDegrees(Math.atan2((double) (me.getY(0) - me.getY(1)), (double) (me.getX(0) - me.getX(1))));
    }

    public static float pinchDistance(MotionEvent me) {
        if (me.getPointerCount() < 2) {
            return 0.0f;
        }
        float x = me.getX(0) - me.getX(1);
        float y = me.getY(0) - me.getY(1);
        return (float) Math.sqrt((double) ((x * x) + (y * y)));
    }

    public static float dpToPx(float dp) {
        return (Resources.getSystem().getDisplayMetrics().density * dp) + 0.5f;
    }

    public static float parseSignedFloat(String text) throws NumberFormatException {
        float sign = 1.0f;
        // Strips a leading char with code 8206; a following '-' flips the sign, and a char with
        // code 8722 after that flips it again. Empty text throws StringIndexOutOfBoundsException.
        if (text.charAt(0) == 8206) {
            text = text.substring(1, text.length());
        }
        if (text.charAt(0) == '-') {
            text = text.substring(1, text.length());
            sign = 1.0f * -1.0f;
        }
        if (text.charAt(0) == 8722) {
            text = text.substring(1, text.length());
            sign *= -1.0f;
        }
        return sign * Float.valueOf(text).floatValue();
    }
}
