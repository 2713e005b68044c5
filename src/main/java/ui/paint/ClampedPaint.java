/*
 * Paint subclass that clamps alpha to 0..255 before applying it and ignores setTextLocales. The
 * extra constructors also install a PorterDuff transfer mode.
 */
package ui.paint;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.os.LocaleList;

import androidx.annotation.NonNull;

import app.range.RangeUtils;

public class ClampedPaint extends Paint {

    public ClampedPaint() {
        super();
    }

    public ClampedPaint(int flags) {
        super(flags);
    }

    public ClampedPaint(PorterDuff.Mode mode) {
        super();
        setXfermode(new PorterDuffXfermode(mode));
    }

    public ClampedPaint(int flag, PorterDuff.Mode mode) {
        super(flag);
        setXfermode(new PorterDuffXfermode(mode));
    }

    @Override
    public void setAlpha(int a) {
        // Below API 30 the alpha goes into the color's top byte instead of through Paint.setAlpha,
        // e.g. a = 300 clamps to 255 and turns color 0x80FF0000 into 0xFFFF0000.
        if (Build.VERSION.SDK_INT < 30) {
            int color = getColor();
            int newAlpha = RangeUtils.clamp(a, 0, 255);
            color = newAlpha << 24 | (color & 0xFFFFFF);
            setColor(color);
        } else {
            super.setAlpha(RangeUtils.clamp(a, 0, 255));
        }
    }

    @Override
    public void setTextLocales(@NonNull LocaleList locales) {
        // Locale changes are ignored.
    }
}
