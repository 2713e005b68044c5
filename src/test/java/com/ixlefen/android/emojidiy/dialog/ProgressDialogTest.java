/*
 * Shows ProgressDialog on a bare Activity and reads its title and percentage labels after
 * setProgress calls. Each update is followed by idling the main looper, so a text change posted
 * there has reached the view before it is checked.
 */
package com.ixlefen.android.emojidiy.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.ixlefen.android.emojidiy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProgressDialogTest {

    /**
     * The saving dialog shows its title and the progress fraction as a percentage with two
     * decimals, small values with their leading zero.
     */
    @Test
    public void progressShowsAsPercent() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ProgressDialog dialog = new ProgressDialog(activity, "Processing ...");
        dialog.show();
        TextView percent = dialog.findViewById(R.id.percent_view);
        assertEquals("Processing ...", ((TextView) dialog.findViewById(R.id.title_view)).getText().toString());
        assertEquals("0.00%", percent.getText().toString());

        // 0.4567 * 100 = 45.67, printed with two decimals.
        dialog.setProgress(0.4567f);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("45.67%", percent.getText().toString());

        // 0.005 * 100 = 0.5, printed with two decimals and its leading zero as 0.50%.
        dialog.setProgress(0.005f);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0.50%", percent.getText().toString());
        dialog.dismiss();
    }
}
