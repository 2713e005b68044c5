/*
 * Exercises BillingRepository with no store to talk to. One test checks that a purchase query
 * answers through its callback with an empty list, the other that a subscription purchase pushed
 * in through onPurchasesUpdated, as the billing client would call it, is dropped when its
 * signature does not verify. Both use the instance getInstance returns and idle the main looper so
 * callbacks queued there have run before the checks.
 */
package com.ixlefen.android.emojidiy.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.ixlefen.android.emojidiy.MainApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BillingRepositoryTest {

    /**
     * No store is here: the purchases the app asks for come back empty and nobody is subscribed.
     */
    @Test
    public void withoutStoreQueryAnswersUnpaid() {
        BillingRepository repository = BillingRepository.Companion.getInstance(MainApplication.appContext);
        List<List<? extends Purchase>> answers = new ArrayList<>();
        // answers::add records every callback, so the size check shows the query was answered
        // exactly once.
        repository.queryPurchases(answers::add);
        // Runs whatever is queued on the main looper, so a callback delivered there is already in
        // answers.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, answers.size());
        assertTrue(answers.get(0).isEmpty());
        assertFalse(repository.isSubscribed());
    }

    /**
     * A subscription purchase whose signature does not verify against the app's key grants
     * nothing: listeners get no purchase and the state stays unsubscribed.
     */
    @Test
    public void unverifiedSubscriptionPurchaseGrantsNothing() throws Exception {
        BillingRepository repository = BillingRepository.Companion.getInstance(MainApplication.appContext);
        List<List<? extends Purchase>> delivered = new ArrayList<>();
        // Kept in a variable so the same instance can be removed after, leaving the repository
        // without it.
        BillingRepository.PurchasesUpdateListener listener = delivered::add;
        repository.addPurchasesUpdatedListener(listener);
        // A purchase of the monthly subscription in purchased state, paired with a signature that
        // does not verify against the app's key.
        Purchase purchase = new Purchase("{\"orderId\":\"GPA.1\",\"packageName\":\"com.ixlefen.android.emojidiy\","
                + "\"productId\":\"app_full_sub_monthly\",\"purchaseTime\":1,\"purchaseState\":0,"
                + "\"purchaseToken\":\"token\",\"acknowledged\":true}", "c2lnbmF0dXJl");
        // Confirms the premise: the purchase itself parses as purchased, so an empty delivery
        // below comes from the signature check, not from the state.
        assertEquals(Purchase.PurchaseState.PURCHASED, purchase.getPurchaseState());

        // Called directly as the billing client's update callback, with an OK result.
        repository.onPurchasesUpdated(BillingResult.newBuilder()
                .setResponseCode(BillingClient.BillingResponseCode.OK).build(), Collections.singletonList(purchase));
        shadowOf(Looper.getMainLooper()).idle();
        repository.removePurchasesUpdatedListener(listener);

        assertFalse(delivered.isEmpty());
        // The last delivery is what listeners are left with, and it must hold no purchase.
        assertTrue(delivered.get(delivered.size() - 1).isEmpty());
        assertTrue(repository.getPurchases().isEmpty());
        assertFalse(repository.isSubscribed());
    }
}
