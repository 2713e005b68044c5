package com.ixlefen.android.emojidiy.diy;

import android.view.View;

import app.util.AnalyticsHelper;

/**
 * Stateless shared listener that logs a close event and dismisses the RandomEmojiLimiter dialog.
 */
public final class CloseAdClickListener implements View.OnClickListener {
    public static final CloseAdClickListener instance = new CloseAdClickListener();

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        AnalyticsHelper.logEvent2("random_ad_dialog", "close");
        RandomEmojiLimiter.INSTANCE.dismissDialog();
    }
}
