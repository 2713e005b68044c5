/*
 * Sends analytics events for the recommend page and its emoji detail page through AnalyticsHelper;
 * only trackEnter logs under page recommend, the rest under recommend_emoji_detail or
 * recommend_emoji.
 */
package app.analytics;

import android.os.Bundle;

import app.util.AnalyticsHelper;

public final class RecommendTracker {

    public static final RecommendTracker instance = new RecommendTracker();

    private RecommendTracker() {}

    public final void trackAddWa() {
        AnalyticsHelper.logEvent2("recommend_emoji_detail", "add_wa");
    }

    public final void trackEnter() {
        AnalyticsHelper.logEvent2("recommend", "enter");
    }

    public final void trackDetailEnter() {
        AnalyticsHelper.logEvent2("recommend_emoji_detail", "enter");
    }

    public final void trackUnlockClick() {
        AnalyticsHelper.logEvent2("recommend_emoji_detail", "unlock_click");
    }

    /**
     * Logs recommend_emoji_show with the count stored as a string; for 0 or a negative count no
     * event is sent at all.
     */
    public final void trackShow(int i) {
        if (i > 0) {
            Bundle bundle = AnalyticsHelper.emptyBundle();
            bundle.putString("count", String.valueOf(i));
            AnalyticsHelper.logEventWithBundle("recommend_emoji", "show", bundle);
        }
    }
}
