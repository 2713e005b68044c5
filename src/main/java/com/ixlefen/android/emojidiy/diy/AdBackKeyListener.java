package com.ixlefen.android.emojidiy.diy;

import android.content.DialogInterface;
import android.view.KeyEvent;

import app.util.AnalyticsHelper;

public final class AdBackKeyListener implements DialogInterface.OnKeyListener {
    public static final AdBackKeyListener instance = new AdBackKeyListener();

    @Override // android.content.DialogInterface.OnKeyListener
    public final boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        // Key code 4 is KEYCODE_BACK; it is consumed so the dialog closes through RandomEmojiLimiter
        // rather than default handling.
        if (i == 4) {
            AnalyticsHelper.logEvent2("random_ad_dialog", "close");
            RandomEmojiLimiter.INSTANCE.dismissDialog();
            return true;
        }
        // Other keys keep default dialog handling.
        return false;
    }
}
