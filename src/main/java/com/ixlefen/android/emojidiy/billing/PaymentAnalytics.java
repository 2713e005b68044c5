/*
 * Sends payment-flow analytics events through AnalyticsHelper, all under the "pay" category, with
 * one method per step on a single shared instance. Only the success event carries a parameter.
 */
package com.ixlefen.android.emojidiy.billing;

import android.os.Bundle;

import app.util.AnalyticsHelper;

public final class PaymentAnalytics {

    public static final PaymentAnalytics instance = new PaymentAnalytics();

    private PaymentAnalytics() {
        super();
    }

    public final void logCancel() {
        Bundle bundle = AnalyticsHelper.emptyBundle();
        AnalyticsHelper.logEventWithBundle("pay", "cancel", bundle);
    }

    public final void logStart() {
        Bundle bundle = AnalyticsHelper.emptyBundle();
        AnalyticsHelper.logEventWithBundle("pay", "start", bundle);
    }

    /**
     * The from value is stored as the int "source" parameter. The cancel and start events send an
     * empty bundle.
     */
    public final void logSuccess(int from) {
        Bundle bundle = AnalyticsHelper.emptyBundle();
        bundle.putInt("source", from);

        AnalyticsHelper.logEventWithBundle("pay", "success", bundle);
    }
}
