/*
 * Unlocks a pack by an in-app purchase of the pack's sku. onCreateView starts an async query
 * through BillingRepository. When it returns, the loaded SkuDetails are kept and the button shows
 * the real price instead of the default one. A click registers this fragment as a purchase
 * listener and launches the billing flow. onPurchasesUpdated checks for a matching completed
 * purchase and calls onUnlocked(4). The listener is removed in onDismiss.
 */
package com.ixlefen.android.emojidiy.share.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.Size

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.ixlefen.android.emojidiy.R
import com.ixlefen.android.emojidiy.billing.BillingRepository

class PurchaseToUnlockFragment : BaseUnlockFragment(), BillingRepository.PurchasesUpdateListener {
    private var skuDetails: SkuDetails? = null
    override val actionIcon = R.drawable.ic_pay
    override val actionText: String
        get() {
            return context?.let {
                // Until the sku details arrive, the button shows the default price string
                // formatted into the pay label.
                it.getString(R.string.pay_to_unlock, it.getString(R.string.default_sticker_pack_price))
            } ?: ""
        }

    override val actionClickItem = "EventReporter.ITEM_PAY_CLICK"

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The query starts before the view exists. Its result updates actionTV, which createView
        // sets when the dialog is built.
        startLoadingSkuDetails()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onActionClick() {
        makePurchase()
        super.onActionClick()
    }

    override fun onDismiss(dialog: DialogInterface) {
        context?.let {
            BillingRepository.getInstance(it)
                .removePurchasesUpdatedListener(this)
        }
        super.onDismiss(dialog)
    }

    private fun startLoadingSkuDetails() {
        loadSkuDetails()
    }

    private fun loadSkuDetails() {
        // With no pack or a pack with no sku, nothing is queried, so skuDetails stays null and
        // clicks on the action do nothing.
        val stickerPack = stickerPack ?: return
        val sku = stickerPack.sku
        if (sku == null) {
            return
        }
        val context = context?.applicationContext ?: return
        BillingRepository.getInstance(context)
            .querySkuDetails(BillingClient.SkuType.INAPP, listOf(sku),
                object : BillingRepository.SkuDetailsCallback {
                    override fun onSkuDetailsLoaded(@Size(min = 1) skuDetailsList: List<SkuDetails>) {
                        // The callback is declared to receive at least one item, and only the
                        // first is used, since a single sku was requested.
                        this@PurchaseToUnlockFragment.onSkuDetailsLoaded(skuDetailsList[0])
                    }

                    override fun onError(errorMessage: String) {
                        this@PurchaseToUnlockFragment.onSkuDetailsNotFound(errorMessage)
                    }
                })
    }

    private fun onSkuDetailsLoaded(skuDetails: SkuDetails) {
        // The answer is async and may arrive after the dialog has closed. In that case it is
        // dropped rather than touching a detached fragment.
        if (!isAdded) {
            return
        }
        this.skuDetails = skuDetails
        actionTV?.text = getString(R.string.pay_to_unlock, skuDetails.price)
    }

    private fun onSkuDetailsNotFound(errorMessage: String) {
        if (!isAdded) {
            return
        }
    }

    private fun makePurchase() {
        val skuDetails = skuDetails
        // A click before the sku details load does nothing.
        if (skuDetails == null) {
            context
            return
        }
        val activity = activity ?: return
        val context = activity.applicationContext
        val billingRepository = BillingRepository.getInstance(context)
        // The listener must be added before the flow starts so that the result reaches
        // onPurchasesUpdated. onDismiss removes it.
        billingRepository.addPurchasesUpdatedListener(this)
        billingRepository.launchBillingFlow(activity, skuDetails)
    }

    override fun onPurchasesUpdated(purchases: List<Purchase>?) {
        if (!isAdded) {
            return
        }
        val skuDetails = skuDetails ?: return
        // A null update is treated as no purchases, so it never unlocks.
        val purchasesList: List<Purchase> = purchases ?: emptyList()
        val match = purchasesList.any {
            // A purchase counts only when it is in the PURCHASED state and its first sku equals
            // the loaded sku. Pending purchases or purchases of other products are ignored.
            it.purchaseState == Purchase.PurchaseState.PURCHASED && it.skus[0] == skuDetails.sku
        }
        if (match) {
            onUnlocked(4)
        }
    }
}
