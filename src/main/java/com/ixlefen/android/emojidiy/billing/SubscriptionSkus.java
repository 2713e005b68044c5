/*
 * Supplies fixed lists of subscription product ids through a singleton's getters. The lists are
 * built once in the static initializer, and the two subscription lists hold the same monthly and
 * yearly ids in the same order.
 */
package com.ixlefen.android.emojidiy.billing;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class SubscriptionSkus {

    public static final SubscriptionSkus instance = new SubscriptionSkus();

    private static final List<String> emptySkus;
    private static final List<String> subscriptionSkus;
    private static final List<String> subscriptionSkusCopy;

    private SubscriptionSkus() {
        super();
    }

    static {
        // Every getter call returns the same shared list object. These come from Kotlin's
        // read-only list factories, so callers should treat them as not to be modified.
        emptySkus = CollectionsKt.emptyList();
        subscriptionSkus = CollectionsKt.listOf(new String[]{"app_full_sub_monthly", "app_full_sub_yearly"});
        subscriptionSkusCopy = CollectionsKt.listOf(new String[]{"app_full_sub_monthly", "app_full_sub_yearly"});
    }

    public final List<String> getSubscriptionSkus() {
        return subscriptionSkus;
    }

    public final List<String> getSubscriptionSkusCopy() {
        return subscriptionSkusCopy;
    }

    public final List<String> getEmptySkus() {
        return emptySkus;
    }

}
