/*
 * Checks under Robolectric that ClampedPaint pins alpha to 0..255 (300 reads back 255, -20 reads
 * back 0, 128 stays 128) and that setting new text locales leaves the earlier locale list in
 * place.
 */
package ui.paint;

import static org.junit.Assert.assertEquals;

import android.os.LocaleList;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClampedPaintTest {

    @Test
    public void alphaIsClampedAndLocalesAreKept() {
        ClampedPaint paint = new ClampedPaint();
        paint.setAlpha(300);
        assertEquals(255, paint.getAlpha());
        paint.setAlpha(-20);
        assertEquals(0, paint.getAlpha());
        paint.setAlpha(128);
        assertEquals(128, paint.getAlpha());

        LocaleList before = paint.getTextLocales();
        paint.setTextLocales(new LocaleList(Locale.JAPANESE));
        assertEquals(before, paint.getTextLocales());
    }
}
