package com.ixlefen.android.emojidiy.pack.data;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * Today's date on the device clock as "yyyy-MM-dd", written with Locale.US so the string
     * stays the same whatever the device language; it changes once a day.
     */
    public static String getCurrentDateUs() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }
}
