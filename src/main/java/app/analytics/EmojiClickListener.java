/*
 * Holds only static event senders: each method logs a fixed my_emojis action through
 * AnalyticsHelper.logEvent2. The tab and nickname events hang off the single Tracker instance, and
 * Tracker's private constructor keeps that instance the only one.
 */
package app.analytics;

import app.util.AnalyticsHelper;

/**
 * Events of the My emojis page: its bottom tab, the pack opened from its packs tab, and (through
 * tracker) the switch to each of its tabs and the nickname button.
 */
public final class EmojiClickListener {

    /**
     * Tracker holds no fields, so one shared instance serves every caller.
     */
    public static final Tracker tracker = new Tracker();

    private EmojiClickListener() {}

    public static void onMyEmojisClick() {
        AnalyticsHelper.logEvent2("my_emojis", "enter");
    }

    public static void trackPackClick() {
        AnalyticsHelper.logEvent2("my_emojis", "pack_click");
    }

    public static final class Tracker {

        private Tracker() {}

        public void reportStaticTab() {
            AnalyticsHelper.logEvent2("my_emojis", "static_tab");
        }

        public void reportAnimatedTab() {
            AnalyticsHelper.logEvent2("my_emojis", "animated_tab");
        }

        public void reportPackTab() {
            AnalyticsHelper.logEvent2("my_emojis", "pack_tab");
        }

        public void reportNicknameClick() {
            AnalyticsHelper.logEvent2("my_emojis", "nickname_click");
        }
    }
}
