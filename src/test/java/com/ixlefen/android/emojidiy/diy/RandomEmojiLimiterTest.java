package com.ixlefen.android.emojidiy.diy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixlefen.android.emojidiy.MainApplication;
import com.ixlefen.android.emojidiy.billing.BillingRepository;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import app.util.DefaultPrefs;

@RunWith(RobolectricTestRunner.class)
public class RandomEmojiLimiterTest {

    private final RandomEmojiLimiter limiter = RandomEmojiLimiter.INSTANCE;

    @Before
    public void freshDay() {
        limiter.reset();
    }

    /**
     * Ten counted taps a day: nine random emojis, the tenth opens the ad dialog, and so does every
     * tap after it.
     */
    @Test
    public void dailyCountRunsOutOnTheTenthTap() {
        for (int i = 0; i < 9; i++) {
            assertFalse("tap " + (i + 1), limiter.tryConsume());
        }
        assertEquals(1, limiter.getRemainingCount());
        assertTrue(limiter.tryConsume());
        assertTrue(limiter.tryConsume());
        assertEquals(0, limiter.getRemainingCount());
    }

    /**
     * A count used up on an earlier day is full again the next day.
     */
    @Test
    public void countComesBackOnANewDay() {
        for (int i = 0; i < 10; i++) {
            limiter.tryConsume();
        }
        assertEquals(0, limiter.getRemainingCount());
        DefaultPrefs.putLong("random_emoji_click_time", System.currentTimeMillis() - 26 * 3600_000L);

        assertEquals(10, limiter.getRemainingCount());
        assertFalse(limiter.tryConsume());
        assertEquals(9, limiter.getRemainingCount());
    }

    /**
     * A subscriber is never limited and uses up nothing; billing answers unpaid unless this test
     * sets the state itself.
     */
    @Test
    public void subscriberIsNeverLimited() throws Exception {
        BillingRepository billing = BillingRepository.Companion.getInstance(MainApplication.appContext);
        assertFalse(billing.isSubscribed());
        Field subscribed = BillingRepository.class.getDeclaredField("subscribed");
        subscribed.setAccessible(true);
        subscribed.setBoolean(billing, true);
        try {
            for (int i = 0; i < 12; i++) {
                assertFalse(limiter.tryConsume());
            }
            assertEquals(10, limiter.getRemainingCount());
        } finally {
            subscribed.setBoolean(billing, false);
        }
    }
}
