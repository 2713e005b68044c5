/*
 * Keeps the most recently set Activity through a weak reference, so it never keeps it alive;
 * getActivity returns null before any setActivity call or once the Activity is collected.
 */
package app.util;

import android.app.Activity;

import java.lang.ref.WeakReference;

public final class CurrentActivity {

    public static final CurrentActivity instance = new CurrentActivity();

    private static WeakReference<Activity> activityRef;

    private CurrentActivity() {}

    public final Activity getActivity() {
        WeakReference<Activity> weakReference = activityRef;
        if (weakReference != null) {
            return (Activity) weakReference.get();
        }
        return null;
    }

    public final void setActivity(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }
}
