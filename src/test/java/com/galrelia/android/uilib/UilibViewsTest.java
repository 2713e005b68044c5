/*
 * Measures a RatioFrameLayout under each MeasureSpec mode to check how its width-to-height ratio,
 * applied to the area inside the padding, sets whichever side the parent leaves free.
 */
package com.galrelia.android.uilib;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UilibViewsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private static int exactly(int size) {
        return View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY);
    }

    @Test
    public void ratioSetsTheFreeSideFromTheFixedOne() {
        RatioFrameLayout layout = new RatioFrameLayout(context, null);
        layout.setRatio(1.5f);
        layout.setPadding(4, 10, 6, 10);
        // Width is exact at 310; less 10 of horizontal padding that is 300, 300 / 1.5 = 200, plus
        // 20 of vertical padding gives 220.
        layout.measure(exactly(310), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertEquals(310, layout.getMeasuredWidth());
        assertEquals(200 + 20, layout.getMeasuredHeight());

        // Now the height is exact: 220 - 20 = 200 inside, 200 * 1.5 = 300 wide, plus 10 of
        // padding; AT_MOST 1000 leaves room for it.
        layout.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST), exactly(220));
        assertEquals(300 + 10, layout.getMeasuredWidth());
        assertEquals(220, layout.getMeasuredHeight());

        // With both sides exact the ratio plays no part and the specs are taken as they are.
        layout.measure(exactly(500), exactly(100));
        assertEquals(500, layout.getMeasuredWidth());
        assertEquals(100, layout.getMeasuredHeight());

        layout.setRatio(0.0005f);
        // The content height would be 300 / 0.0005 = 600000, yet the expected measured height is
        // 20, the vertical padding alone.
        layout.measure(exactly(310), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertEquals(20, layout.getMeasuredHeight());
    }
}
