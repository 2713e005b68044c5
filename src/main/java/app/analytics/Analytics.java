/*
 * Static wrappers around AnalyticsHelper that fix each event's page and action names, so call
 * sites pass only the part that varies. Events with extra data build a Bundle from
 * AnalyticsHelper.emptyBundle and go through logEventWithBundle. The others use logEvent2 with
 * just the page and the action.
 */
package app.analytics;

import android.os.Bundle;

import com.ixlefen.android.emojidiy.MainApplication;

import app.util.AnalyticsHelper;

/**
 * Events of the Home tab's community page and of its emoji detail dialog.
 */
public final class Analytics {

    private Analytics() {}

    /**
     * Makes sure the analytics instance exists before the events that follow.
     */
    public static void initialize() {
        AnalyticsHelper.getAnalytics(MainApplication.appContext);
    }

    /**
     * Sends how many items of a page were seen; counts of zero or less send nothing.
     */
    public static void logEvent(int count, String page) {
        // Example: logEvent(3, "community_emoji") sends the action "show" with count "3". The
        // count travels as a string, not an int.
        if (count > 0) {
            Bundle bundle = AnalyticsHelper.emptyBundle();
            bundle.putString("count", String.valueOf(count));
            AnalyticsHelper.logEventWithBundle(page, "show", bundle);
        }
    }

    public static void trackCommunityEnter() {
        AnalyticsHelper.logEvent2("community", "enter");
    }

    public static void trackBackToTop() {
        AnalyticsHelper.logEvent2("community", "back_to_top");
    }

    /**
     * The type is sent exactly as given; a null type puts a null string into the bundle.
     */
    public static void trackItemClick(String type) {
        Bundle bundle = AnalyticsHelper.emptyBundle();
        bundle.putString("type", type);
        AnalyticsHelper.logEventWithBundle("community", "item_click", bundle);
    }

    /**
     * This goes through logEvent, so a count of 0 sends nothing.
     */
    public static void trackVisibleItems(int count) {
        logEvent(count, "community_emoji");
    }

    public static void trackLike() {
        AnalyticsHelper.logEvent2("community_emoji_detail", "like");
    }

    public static void trackDownload() {
        AnalyticsHelper.logEvent2("community_emoji_detail", "download");
    }
}
