/*
 * Sends library-screen analytics events through AnalyticsHelper, each method firing one fixed page
 * and action pair on the single shared instance.
 */
package app.analytics;

import android.os.Bundle;

import app.util.AnalyticsHelper;

public final class LibraryTracker {

    public static final LibraryTracker instance = new LibraryTracker();

    private LibraryTracker() {}

    public final void trackDeleteClick() {
        AnalyticsHelper.logEvent2("library", "delete_click");
    }

    public final void trackDownloadClick() {
        AnalyticsHelper.logEvent2("library", "download_click");
    }

    public final void trackEnter() {
        AnalyticsHelper.logEvent2("new_library", "enter");
    }

    /**
     * Logs library_show with the count stored as a string, so 12 becomes "12"; a zero or negative
     * count sends nothing.
     */
    public final void trackShow(int i) {
        if (i > 0) {
            Bundle bundle = AnalyticsHelper.emptyBundle();
            bundle.putString("count", String.valueOf(i));
            AnalyticsHelper.logEventWithBundle("library", "show", bundle);
        }
    }
}
