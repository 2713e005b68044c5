/*
 * Checks the row view types the emoji details adapter reports. Ten plain items give twelve rows,
 * with ad rows at positions 4 and 9. Once the billing singleton's private subscribed flag is
 * forced true, the same adapter reports only the ten emoji rows and no ad type. The flag is
 * restored in a finally block because it lives on a singleton that outlasts the test.
 */
package com.ixlefen.android.emojidiy.home.community;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.Fragment;

import com.ixlefen.android.emojidiy.MainApplication;
import com.ixlefen.android.emojidiy.billing.BillingRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** The emojis details list: an ad after every four emojis, none for a subscriber. */
@RunWith(RobolectricTestRunner.class)
public class EmojisDetailsAdapterTest {

    /**
     * Writes the private boolean on the BillingRepository singleton by reflection. The value stays
     * on that shared instance until something writes it again.
     */
    private static void setSubscribed(boolean subscribed) throws Exception {
        Field field = BillingRepository.class.getDeclaredField("subscribed");
        field.setAccessible(true);
        field.setBoolean(BillingRepository.Companion.getInstance(MainApplication.appContext), subscribed);
    }

    /**
     * Collects getItemViewType for every position, so one list carries both the row count and the
     * order of types.
     */
    private static List<Integer> rows(EmojisDetailsAdapter adapter) {
        List<Integer> types = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            types.add(adapter.getItemViewType(i));
        }
        return types;
    }

    @Test
    public void adRowsFollowEveryFourEmojisUnlessSubscribed() throws Exception {
        EmojisDetailsAdapter adapter = new EmojisDetailsAdapter(new Fragment(), item -> { });
        for (int i = 0; i < 10; i++) {
            adapter.getDataList().add(new CommunityData());
        }
        List<Integer> types = rows(adapter);
        // Four emojis, an ad, four emojis, an ad, then the last two emojis: 4 + 1 + 4 + 1 + 2 = 12
        // rows, with the ads at indexes 4 and 9.
        assertEquals(12, types.size());
        for (int i = 0; i < types.size(); i++) {
            assertEquals("row " + i, i == 4 || i == 9 ? EmojisDetailsAdapter.TYPE_ADS : EmojisDetailsAdapter.TYPE_NORMAL,
                    (int) types.get(i));
        }
        try {
            setSubscribed(true);
            // The data list is left as it was, so the drop from 12 rows to 10 comes only from the
            // flag, read by the same adapter.
            assertEquals(10, adapter.getItemCount());
            assertEquals(-1, rows(adapter).indexOf(EmojisDetailsAdapter.TYPE_ADS));
        } finally {
            setSubscribed(false);
        }
    }
}
