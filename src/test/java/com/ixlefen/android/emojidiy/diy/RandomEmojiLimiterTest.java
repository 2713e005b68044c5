/*
 * Checks that RandomEmojiLimiter's daily count of ten refills when its stored click time lies on
 * an earlier day.
 */
package com.ixlefen.android.emojidiy.diy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.util.DefaultPrefs;

@RunWith(RobolectricTestRunner.class)
public class RandomEmojiLimiterTest {

    private final RandomEmojiLimiter limiter = RandomEmojiLimiter.INSTANCE;

    @Before
    public void freshDay() {
        limiter.reset();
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
        // 26 hours back, 93,600,000 ms, is always before today, whatever time the test runs.
        DefaultPrefs.putLong("random_emoji_click_time", System.currentTimeMillis() - 26 * 3600_000L);

        assertEquals(10, limiter.getRemainingCount());
        // After the refill tryConsume returns false, yet it still takes one, leaving 9.
        assertFalse(limiter.tryConsume());
        assertEquals(9, limiter.getRemainingCount());
    }
}
