/*
 * Sends the two fixed analytics events of the new page, enter and tab_enter, through the single
 * shared instance.
 */
package app.analytics;

import app.util.AnalyticsHelper;

public final class NewTracker {

    public static final NewTracker instance = new NewTracker();

    private NewTracker() {}

    public final void trackEnter() {
        AnalyticsHelper.logEvent2("new", "enter");
    }

    public final void trackTabEnter() {
        AnalyticsHelper.logEvent2("new", "tab_enter");
    }
}
