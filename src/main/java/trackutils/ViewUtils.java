/*
 * Reads a view's visibility and its depth on the z axis.
 */
package trackutils;

import android.view.View;

/**
 * Visibility and depth of tracked views.
 */
public class ViewUtils {

    /**
     * True when the view and all its parents are visible and it is attached to a window.
     */
    public static boolean isVisible(View view) {
        return view.isShown();
    }

    public static float getZDepth(View view) {
        // getZ is elevation plus translationZ, so a view raised by either one sorts above its
        // siblings.
        return view.getZ();
    }
}
