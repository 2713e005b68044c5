/*
 * Static helpers that size dialogs from the screen width in the context's DisplayMetrics, plus
 * attach, which places a ProgressBar over a layout. Widths are pixel counts truncated to int.
 * Heights are the WindowManager WRAP_CONTENT constant rather than a measured size, so they only
 * make sense as window layout params.
 */
package app.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Sizes of the centred dialogs (CenteredDialog) and a spinner laid over a screen while it works.
 */
public final class ProgressViewHelper {

    private ProgressViewHelper() {
    }

    /**
     * The width a centred dialog gets when its builder set no size: 80% of the screen width.
     */
    public static int getDefaultWidth(Context context) {
        // Example: a 1080 px wide screen gives (int) 864.0, which is 864 px.
        return (int) (screenWidth(context) * 0.8f);
    }

    /**
     * The height a centred dialog gets when its builder set no size: as tall as its content.
     */
    public static int getDefaultHeight(Context context) {
        // This is a negative flag value (-2), not a pixel height.
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    /**
     * The width of the maker's random-ad dialog: 85% of the screen width.
     */
    public static int dialogWidth(Context context) {
        // Example: a 1080 px wide screen gives 918 px, since 1080 × 0.85 = 918.0.
        return (int) (screenWidth(context) * 0.85f);
    }

    /**
     * The height of the maker's random-ad dialog: as tall as its content.
     */
    public static int dialogHeight(Context context) {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    /**
     * Adds an indeterminate spinner, centred, on top of root and returns it; null when root takes
     * no child views that can be centred (neither a FrameLayout nor a ConstraintLayout).
     */
    public static View attach(Context context, ViewGroup root) {
        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        // FrameLayout centres a child through the gravity in its params. ConstraintLayout instead
        // needs all four sides pinned to the parent.
        if (root instanceof FrameLayout) {
            root.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        } else if (root instanceof ConstraintLayout) {
            ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Start/end and top/bottom are tied to the parent with the default bias of 0.5, which
            // centres the bar on both axes.
            params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
            params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
            params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            root.addView(progressBar, params);
        } else {
            // Any other ViewGroup gets nothing added, so callers must handle null.
            return null;
        }
        // Moves the bar to the end of the child list so it draws over the root's other children.
        progressBar.bringToFront();
        return progressBar;
    }

    private static int screenWidth(Context context) {
        // These are the display metrics at call time, so the width follows the current
        // orientation.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }
}
