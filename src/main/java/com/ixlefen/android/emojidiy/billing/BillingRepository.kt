/*
 * Wraps one Play Billing client: it connects on demand, queues work until the connection is up,
 * loads owned in-app and subscription purchases, consumes or acknowledges them, and hands the
 * resulting list to listeners. Purchases reach processPurchases from a full query or from the
 * client's purchase-update callback. It filters them by state and verify, fills the shared
 * purchases list, and raises acknowledgingCount by one for each consume or acknowledge it sends.
 * Each completion lowers the count, and finishAcknowledgements delivers once it reaches zero.
 * startConnectionIfNeeded must run before anything that touches playStoreBillingClient.
 */
package com.ixlefen.android.emojidiy.billing

import android.app.Activity
import android.content.Context
import android.os.SystemClock
import androidx.annotation.Size
import androidx.annotation.WorkerThread
import app.util.AppPreferences
import app.log.AppLog
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class BillingRepository private constructor(private val applicationContext: Context) :
    PurchasesUpdatedListener {
    companion object {
        /**
         * Volatile so a thread reading outside the lock sees a fully built instance; the second
         * null check inside synchronized stops two threads from each building one.
         */
        @Volatile
        private var instance: BillingRepository? = null

        /**
         * Later calls ignore their argument and return the first instance.
         */
        fun getInstance(applicationContext: Context) =
            instance ?: synchronized(this) {
                instance ?: BillingRepository(applicationContext).also { instance = it }
            }

        private const val TAG = "BillingFunStickerLog"
        private const val KEY_SUBSCRIBED = "subscribed"
    }

    /**
     * Assigned only in startConnection; reading it earlier throws
     * UninitializedPropertyAccessException, and connectToPlayBilling reads it.
     */
    private lateinit var playStoreBillingClient: BillingClient
    /**
     * True only between a successful setup and a disconnect; runWhenConnected uses it to choose
     * between running a callback now and queueing it.
     */
    private var serviceConnected = false

    /**
     * Work queued by runWhenConnected while disconnected; it runs and is cleared after setup
     * answers OK or BILLING_UNAVAILABLE, and stays queued after any other failure.
     */
    private val pendingCallbacks = ArrayList<() -> Unit>()
    /**
     * Set while a startConnection call is waiting for its answer so a second call does not start
     * another; cleared when setup finishes, whatever the result.
     */
    private var connectionStarted = false

    private val subscriptionListeners = ArrayList<SubscriptionListener>()
    private val purchasesUpdatedListeners = ArrayList<PurchasesUpdateListener>()
    /**
     * Called at the next delivery only and then removed, unlike purchasesUpdatedListeners, which
     * stay until removed.
     */
    private val oneshotPurchasesUpdatedListeners = ArrayList<PurchasesUpdateListener>()

    /**
     * Holds the callback of the latest querySkuDetails call that needs the network; a later call
     * replaces it, and it is set to null after every response.
     */
    private var skuDetailsListener: SkuDetailsCallback? = null

    /**
     * Consume or acknowledge answers still awaited; finishAcknowledgements delivers when it is
     * zero or less and then sets it to 0. Example: a batch of three valid purchases raises it from
     * 0 to 3, and the third answer brings it back to 0 and triggers delivery.
     */
    private var acknowledgingCount = -1
    /**
     * True from the start of a query or update batch until finishAcknowledgements; while set,
     * queryPurchases only registers a one-shot listener.
     */
    private var purchasesQuerying = false

    /**
     * Shared list returned by getPurchases and passed to listeners as is, so holders see later
     * changes.
     */
    private val purchases = ArrayList<Purchase>()
    private var purchasesCacheTime = 0L
    /**
     * Uses elapsedRealtime, so wall-clock changes don't affect it. Example: cache time 1,000,000
     * and now 1,200,000 gives 200,000 < 300,000, so the cache is valid.
     */
    private val isPurchasesCacheValid: Boolean
        get() = SystemClock.elapsedRealtime().let { now ->
            (now - purchasesCacheTime < 5 * 60 * 1000).also {
                AppLog.log("$TAG purchasesCacheTime $purchasesCacheTime now $now valid $it")
            }
        }

    private val skuDetailsCache = ArrayList<SkuDetails>()
    /**
     * Returns the live cache list, so changes made by a caller alter what querySkuDetails finds.
     */
    fun getSkuDetails(): MutableList<SkuDetails> = skuDetailsCache

    /**
     * Read from preferences at construction so isSubscribed has a value before any query;
     * deliverPurchases keeps the field and the stored value in step.
     */
    private var subscribed = AppPreferences.getDefault().getBoolean(KEY_SUBSCRIBED, false)
    fun isSubscribed() = subscribed

    interface SubscriptionListener {
        fun onSubscribedStateChanged(subscribed: Boolean)
    }

    interface PurchasesUpdateListener {
        fun onPurchasesUpdated(purchases: List<Purchase>?)
    }

    interface SkuDetailsCallback {
        /**
         * querySkuDetails reports an empty or null response through onError, so this is only
         * called with entries.
         */
        fun onSkuDetailsLoaded(@Size(min = 1) skuDetailsList: List<SkuDetails>)

        fun onError(errorMessage: String)
    }

    /**
     * Sends one consume call per purchase; each answer goes to onConsumeResponse, which lowers
     * acknowledgingCount once.
     */
    private fun handleConsumablePurchases(list: List<Purchase>) {
        AppLog.log("$TAG handleConsumablePurchasesAsync called")
        if (list.isEmpty()) return
        list.forEach { purchase ->
            AppLog.log("$TAG handleConsumablePurchasesAsync foreach it is $purchase")
            val consumeParams =
                ConsumeParams.newBuilder().setPurchaseToken(purchase.purchaseToken)
                    .build()
            playStoreBillingClient.consumeAsync(consumeParams) { billingResult, purchaseToken ->
                onConsumeResponse(purchase, billingResult, purchaseToken)
            }
        }
    }

    /**
     * On success the purchase replaces any stored entry with the same SKU list; on failure it is
     * removed from purchases so the next delivery leaves it out. Either way one completion is
     * counted.
     */
    private fun onConsumeResponse(
        purchase: Purchase,
        billingResult: BillingResult,
        purchaseToken: String
    ) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            disburseConsumableEntitlement(purchase)
        } else {
            purchases.remove(purchase)
            AppLog.log("$TAG ${billingResult.debugMessage}")
        }
        acknowledgingCount--
        finishAcknowledgements()
    }

    /**
     * Builds a fresh client with this repository as the purchase-update listener and pending
     * purchases enabled, then connects it.
     */
    private fun startConnection() {
        playStoreBillingClient =
            BillingClient.newBuilder(applicationContext)
                .enablePendingPurchases()
                .setListener(this)
                .build()

        connectToPlayBilling()
    }

    /**
     * A purchase counts as valid only when verify returns true for its raw JSON and signature.
     */
    private fun verifyPurchase(purchase: Purchase) = Security.instance.verify(
        "YOUR_BASE64_ENCODED_PUBLIC_KEY",
        purchase.originalJson,
        purchase.signature
    )

    /**
     * Only an OK answer counts as support; SERVICE_DISCONNECTED also starts a reconnect and still
     * returns false, so subscriptions are skipped on that query.
     */
    private fun isSubscriptionSupported(): Boolean {
        val subscriptionSupportedResult =
            playStoreBillingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS)
        return when (subscriptionSupportedResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                true
            }
            BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> {
                connectToPlayBilling()
                false
            }
            else -> {
                AppLog.log("$TAG isSubscriptionSupported() error: ${subscriptionSupportedResult.debugMessage}")
                false
            }
        }
    }

    /**
     * oldSku and oldToken only reach the log; the flow params carry just skuDetails. The outcome
     * arrives later in onPurchasesUpdated, and the call is queued while disconnected.
     */
    fun launchBillingFlow(
        activity: Activity,
        skuDetails: SkuDetails,
        oldSku: String? = null,
        oldToken: String? = null
    ) {
        AppLog.log("$TAG launchBillingFlow sku ${skuDetails.sku} oldSku $oldSku oldToken $oldToken")
        runWhenConnected {
            val flowParams =
                BillingFlowParams
                    .newBuilder()
                    .setSkuDetails(skuDetails)
                    .build()
            playStoreBillingClient.launchBillingFlow(activity, flowParams)
        }
    }

    /**
     * Called after every completion but acts only at zero or below; it ends the query, stamps the
     * cache time, delivers, and then sets the count to 0 so a negative value doesn't carry into
     * the next batch.
     */
    private fun finishAcknowledgements() {
        if (acknowledgingCount <= 0) {
            AppLog.log("$TAG acknowledging finish purchasesCache size ${purchases.size}")
            purchasesQuerying = false
            purchasesCacheTime = SystemClock.elapsedRealtime()
            deliverPurchases(purchases)
            acknowledgingCount = 0
        }
    }

    /**
     * One-shot listeners are called first and then cleared, then the persistent ones. The
     * subscribed flag is recomputed from the same list, and it is saved and subscription listeners
     * are told only when it changes.
     */
    private fun deliverPurchases(purchases: List<Purchase>) {
        AppLog.log("$TAG delivery purchased size ${purchases.size} oneshotPurchasesUpdatedListeners.size ${oneshotPurchasesUpdatedListeners.size} purchasesUpdatedListeners.size ${purchasesUpdatedListeners.size}")
        for (listener in oneshotPurchasesUpdatedListeners) {
            listener.onPurchasesUpdated(purchases)
        }
        oneshotPurchasesUpdatedListeners.clear()

        for (listener in purchasesUpdatedListeners) {
            listener.onPurchasesUpdated(purchases)
        }

        // Only the first SKU of each purchase is checked; a purchase with an empty SKU list makes
        // skus[0] throw.
        val isSubscribed =
            purchases.any { SubscriptionSkus.instance.getSubscriptionSkusCopy().contains(it.skus[0]) }
        val subscribedChanged = isSubscribed != subscribed

        if (subscribedChanged) {
            subscribed = isSubscribed
            AppPreferences.getDefault().putBoolean(KEY_SUBSCRIBED, isSubscribed)
        }

        if (subscribedChanged) {
            for (listener in subscriptionListeners) {
                listener.onSubscribedStateChanged(subscribed)
            }
            AppLog.log("$TAG subscribed state changed $subscribed")
        }
    }

    /**
     * keepCache false comes from a full query and replaces the stored list; true comes from a
     * purchase update, adds to the list and delivers at once, before any acknowledgement has
     * finished. States other than PURCHASED with a true verify never enter the list.
     */
    private fun processPurchases(purchasesResult: Set<Purchase>, keepCache: Boolean) {
        AppLog.log("$TAG processPurchases called")

        val validPurchases = HashSet<Purchase>(purchasesResult.size)
        AppLog.log("$TAG processPurchases newBatch content size ${purchasesResult.size}")
        purchasesResult.forEach { purchase ->
            when (purchase.purchaseState) {
                Purchase.PurchaseState.PURCHASED -> {
                    if (verifyPurchase(purchase)) {
                        validPurchases.add(purchase)
                        AppLog.log("$TAG valid purchase ${purchase.skus} ${purchase.orderId}" +
                                " isAcknowledged ${purchase.isAcknowledged}" +
                                " isAutoRenewing ${purchase.isAutoRenewing}"
                        )
                    }
                }
                Purchase.PurchaseState.PENDING -> {
                    AppLog.log("$TAG Received a pending purchase of SKU: ${purchase.skus}")
                }
            }
        }
        // With no valid purchase the stored list is left unchanged and finishAcknowledgements runs
        // straight away, so a query with nothing to acknowledge still ends and delivers.
        if (validPurchases.isEmpty()) {
            finishAcknowledgements()
        } else {
            if (!keepCache) {
                purchases.clear()
            }
            purchases += validPurchases
            if (keepCache) {
                deliverPurchases(purchases)
            }

            // A purchase with any SKU in getEmptySkus is consumed; all others are acknowledged.
            val (consumables, nonConsumables) = validPurchases.partition {
                it.skus.any {
                    SubscriptionSkus.instance.getEmptySkus().contains(it)
                }
            }
            AppLog.log("$TAG processPurchases consumables content size ${consumables.size}")
            AppLog.log("$TAG processPurchases non-consumables content size ${nonConsumables.size}")

            // Raised for the whole batch before either handler runs, so items completed inline,
            // such as already-acknowledged ones, can't bring the count to zero early. Example: two
            // consumables and one non-consumable raise it from 0 to 3.
            acknowledgingCount += validPurchases.size

            handleConsumablePurchases(consumables)
            acknowledgeNonConsumablePurchases(nonConsumables)
        }
    }

    /**
     * The flag is set before waiting for the connection, so repeated calls while connecting don't
     * queue more queries. The count is reset to 0 for the new batch.
     */
    private fun queryPurchasesAsync() {
        if (purchasesQuerying) {
            AppLog.log("$TAG purchases query on going")
            return
        }
        purchasesQuerying = true
        acknowledgingCount = 0
        AppLog.log("$TAG queryPurchasesAsync called mIsServiceConnected $serviceConnected")
        runWhenConnected {
            AppLog.log("$TAG start querying Purchases")
            // Each query gets its own scope on Main: the blocking part runs on IO, and
            // processPurchases then runs back on the main thread.
            CoroutineScope(Dispatchers.Main + SupervisorJob()).launch {
                val purchasesResult = withContext(Dispatchers.IO) {
                    queryPurchasesBlocking()
                }
                processPurchases(purchasesResult, false)
            }
        }
    }

    /**
     * Starts the INAPP query and, when subscriptions are supported, the SUBS query; both callbacks
     * add to the same HashSet, which is the value returned.
     */
    @WorkerThread
    private fun queryPurchasesBlocking(): HashSet<Purchase> {
        val startTimeMillis = SystemClock.elapsedRealtime()
        val purchasesResult = HashSet<Purchase>()

        playStoreBillingClient.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.SkuType.INAPP).build()
        ) { billingResult, purchasesList ->
            onInAppPurchasesResponse(purchasesResult, billingResult, purchasesList)
        }

        // Subscriptions are only queried where the device supports them
        if (isSubscriptionSupported()) {
            playStoreBillingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder()
                    .setProductType(BillingClient.SkuType.SUBS).build()
            ) { billingResult, purchasesList ->
                onSubsPurchasesResponse(purchasesResult, billingResult, purchasesList)
            }
        }
        val endTimeMillis = SystemClock.elapsedRealtime()
        AppLog.log("$TAG queryPurchasesAsync duration ${endTimeMillis - startTimeMillis}"
        )
        return purchasesResult
    }

    /**
     * A non-OK answer adds nothing, so a failed query looks the same as owning no in-app
     * purchases.
     */
    private fun onInAppPurchasesResponse(
        purchasesResult: HashSet<Purchase>,
        billingResult: BillingResult,
        purchasesList: List<Purchase>
    ) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            purchasesResult.addAll(purchasesList)
        }
    }

    private fun onSubsPurchasesResponse(
        purchasesResult: HashSet<Purchase>,
        billingResult: BillingResult,
        purchasesList: List<Purchase>
    ) {
        // As with in-app results, a failed subscription query adds nothing.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            purchasesResult.addAll(purchasesList)
        }
    }

    /**
     * Already-acknowledged purchases are granted and counted as complete at once; the rest wait
     * for acknowledgePurchase, whose answer goes to onAcknowledgeResponse. return@forEach skips
     * only the current item.
     */
    private fun acknowledgeNonConsumablePurchases(list: List<Purchase>) {
        AppLog.log("$TAG acknowledgeNonConsumablePurchasesAsync called")
        if (list.isEmpty()) return
        list.forEach { purchase ->
            if (purchase.isAcknowledged) {
                AppLog.log("$TAG ${purchase.skus} already Acknowledged disburseNonConsumableEntitlement directly")
                disburseNonConsumableEntitlement(purchase)
                acknowledgingCount--
                finishAcknowledgements()
                return@forEach
            }
            val acknowledgePurchaseParams =
                AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.purchaseToken)
                    .build()

            playStoreBillingClient.acknowledgePurchase(
                acknowledgePurchaseParams
            ) { billingResult -> onAcknowledgeResponse(purchase, billingResult) }
        }
    }

    /**
     * Every answer counts as one finished operation, so delivery still happens when
     * acknowledgement fails.
     */
    private fun onAcknowledgeResponse(purchase: Purchase, billingResult: BillingResult) {
        val responseCode = billingResult.responseCode
        AppLog.log("$TAG ${purchase.skus} acknowledgeNonConsumablePurchasesAsync responseCode $responseCode ${billingResult.debugMessage}")

        // These codes still grant the entitlement; any other drops the purchase
        when (responseCode) {
            BillingClient.BillingResponseCode.BILLING_UNAVAILABLE,
            BillingClient.BillingResponseCode.DEVELOPER_ERROR,
            BillingClient.BillingResponseCode.SERVICE_DISCONNECTED,
            BillingClient.BillingResponseCode.OK,
            BillingClient.BillingResponseCode.ERROR,
            BillingClient.BillingResponseCode.SERVICE_TIMEOUT,
            BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED,
            BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE -> {
                disburseNonConsumableEntitlement(purchase)
            }
            else -> {
                // Removed purchases are absent from the next delivery, which can turn the
                // subscribed flag off.
                purchases.remove(purchase)
                AppLog.log("$TAG ${purchase.skus} acknowledgeNonConsumablePurchasesAsync response is ${billingResult.debugMessage}")
            }
        }
        acknowledgingCount--
        finishAcknowledgements()
    }

    /**
     * The callback is queued even when an attempt is already running, so it runs once that
     * attempt's setup answers; connectionStarted stops a second startConnection meanwhile.
     */
    private fun connectToPlayBilling(callbackOrNull: (() -> Unit)? = null) {
        callbackOrNull?.let { pendingCallbacks += callbackOrNull }
        if (connectionStarted) return

        AppLog.log("$TAG connectToPlayBillingService")
        connectionStarted = true
        playStoreBillingClient.startConnection(
            object : BillingClientStateListener {
                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    connectionStarted = false
                    val response = billingResult.responseCode

                    if (response == BillingClient.BillingResponseCode.OK) {
                        AppLog.log("$TAG onBillingSetupFinished successfully")
                        serviceConnected = true
                        // A successful connection refreshes purchases before running queued work;
                        // the refresh is skipped if a query is already marked as running.
                        queryPurchasesAsync()
                        pendingCallbacks.forEach { it() }
                    } else {
                        AppLog.log("$TAG ${billingResult.debugMessage}")
                        when (response) {
                            BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> {
                                // Queued callbacks run even though serviceConnected stays false.
                                pendingCallbacks.forEach { it() }
                            }
                            // Other failures keep the pending callbacks for the next connection
                            else -> return
                        }
                    }

                    // Reached only after OK or BILLING_UNAVAILABLE, since other failures return
                    // above.
                    pendingCallbacks.clear()
                }

                // Marks the service disconnected so new work queues, and starts reconnecting right
                // away.
                override fun onBillingServiceDisconnected() {
                    AppLog.log("$TAG onBillingServiceDisconnected")
                    serviceConnected = false
                    connectToPlayBilling()
                }
            })
    }

    /**
     * Keeps at most one entry per exact SKU list; the newest purchase replaces the older one.
     */
    private fun disburseConsumableEntitlement(purchase: Purchase) {
        purchases.removeAll { it.skus == purchase.skus }
        purchases += purchase
        AppLog.log("$TAG disburseConsumableEntitlements ${purchase.skus}")
    }

    private fun disburseNonConsumableEntitlement(purchase: Purchase) {
        // Matches on the first SKU only, unlike consumables, which match the whole SKU list.
        purchases.removeAll { it.skus[0] == purchase.skus[0] }
        purchases += purchase
        AppLog.log("$TAG disburseNonConsumableEntitlement ${purchase.skus}")
    }

    /**
     * Callbacks run immediately only while serviceConnected is true; otherwise they wait in
     * pendingCallbacks for the next setup answer.
     */
    private fun runWhenConnected(callback: () -> Unit) {
        if (serviceConnected) {
            callback()
        } else {
            connectToPlayBilling(callback)
        }
    }

    /**
     * Suspends until queryPurchases answers from the cache or from the next delivery.
     */
    suspend fun queryPurchasesAwait(): List<Purchase> =
        suspendCancellableCoroutine { cont ->
            queryPurchases(PurchasesUpdateContinuation(cont))
        }

    /**
     * A cache hit answers at once with the shared list. Otherwise the listener waits as a one-shot
     * for the next delivery, and a query starts only if none is running, since a running one will
     * also reach it.
     */
    fun queryPurchases(listener: PurchasesUpdateListener?) {
        if (isPurchasesCacheValid) {
            AppLog.log("$TAG queryPurchases return from cache")
            listener?.onPurchasesUpdated(purchases)
            return
        }
        AppLog.log("$TAG queryPurchases acknowledgingCount $acknowledgingCount queryingPurchase $purchasesQuerying")
        listener?.let { oneshotPurchasesUpdatedListeners += listener }
        if (!purchasesQuerying) {
            queryPurchasesAsync()
        }
    }

    /**
     * The isActive check stops a cancelled or already resumed coroutine from being resumed; a null
     * list becomes an empty one.
     */
    class PurchasesUpdateContinuation(private val continuation: CancellableContinuation<List<Purchase>>) :
        PurchasesUpdateListener {
        override fun onPurchasesUpdated(purchases: List<Purchase>?) {
            if (continuation.isActive) continuation.resume(purchases.orEmpty())
        }
    }

    /**
     * An error string becomes an Exception thrown from querySkuDetailsAwait.
     */
    class SkuDetailsContinuation(private val continuation: CancellableContinuation<List<SkuDetails>>) :
        SkuDetailsCallback {
        override fun onError(errorMessage: String) {
            if (continuation.isActive) continuation.resumeWithException(Exception(errorMessage))
        }

        override fun onSkuDetailsLoaded(skuDetailsList: List<SkuDetails>) {
            if (continuation.isActive) continuation.resume(skuDetailsList)
        }
    }

    suspend fun querySkuDetailsAwait(
        skuType: String,
        skuList: List<String>
    ): List<SkuDetails> =
        suspendCancellableCoroutine { cont ->
            querySkuDetails(skuType, skuList, SkuDetailsContinuation(cont))
        }

    /**
     * The cache path keeps request order and skips SKUs it doesn't hold. Example: request [a, b]
     * with only a cached gives 1 against 2, so the network is used; request [a, a] with a cached
     * gives 2 against 2 and is served from the cache.
     */
    fun querySkuDetails(skuType: String, skuList: List<String>, callback: SkuDetailsCallback?) {
        val cacheList = ArrayList<SkuDetails>()
        skuList.forEach { sku ->
            cacheList += skuDetailsCache.firstOrNull { it.sku == sku } ?: return@forEach
        }

        if (cacheList.size == skuList.size) {
            callback?.onSkuDetailsLoaded(cacheList)
            return
        }
        skuDetailsListener = callback

        runWhenConnected {
            AppLog.log("$TAG querySkuDetailsAsync for $skuType skuList $skuList")

            val params =
                SkuDetailsParams
                    .newBuilder()
                    .setSkusList(skuList)
                    .setType(skuType)
                    .build()

            // On success each result replaces the cached entry with the same sku before the
            // listener hears of it; after any answer the listener is cleared.
            playStoreBillingClient.querySkuDetailsAsync(params) { billingResult: BillingResult, responses: List<SkuDetails>? ->
                val response = billingResult.responseCode
                if (response != BillingClient.BillingResponseCode.OK) {
                    AppLog.log("$TAG ${billingResult.debugMessage}")
                    skuDetailsListener?.onError(billingResult.debugMessage)
                } else {
                    AppLog.log("$TAG onSkuDetailsResponse successful size ${responses?.size ?: 0}")
                    if (responses.isNullOrEmpty()) {
                        skuDetailsListener?.onError("SkuDetails not found")
                    } else {
                        responses.forEach { response ->
                            AppLog.log("$TAG response $response")
                            skuDetailsCache.removeAll { it.sku == response.sku }
                            skuDetailsCache += response
                        }
                        skuDetailsListener?.onSkuDetailsLoaded(responses)
                    }
                }
                skuDetailsListener = null
            }
        }
    }

    fun removePurchasesUpdatedListener(purchasesUpdatedListener: PurchasesUpdateListener) {
        purchasesUpdatedListeners -= purchasesUpdatedListener
    }

    /**
     * Returns early when a client exists and is ready, or when a connection attempt is running;
     * otherwise a new client is built, replacing any existing one.
     */
    fun startConnectionIfNeeded() {
        if (this::playStoreBillingClient.isInitialized && playStoreBillingClient.isReady) {
            AppLog.log("$TAG playStoreBillingClient ready or Connecting")
            return
        }
        if (!connectionStarted) {
            AppLog.log("$TAG startDataSourceConnections")
            startConnection()
        } else {
            AppLog.log("$TAG playStoreBillingClient ready or Connecting")
        }
    }

    /**
     * The billing client calls this for purchases made through launchBillingFlow; an OK answer
     * with a null list does nothing, and ITEM_ALREADY_OWNED triggers a full query so the owned
     * item appears in the list.
     */
    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        list: MutableList<Purchase>?
    ) {
        when (billingResult.responseCode) {
            BillingResponseCode.OK -> {
                list?.let {
                    // While the new purchases are consumed or acknowledged, queryPurchases callers
                    // wait as one-shots instead of starting a full query.
                    purchasesQuerying = true
                    processPurchases(it.toSet(), true)
                }
            }
            BillingResponseCode.USER_CANCELED -> {
                PaymentAnalytics.instance.logCancel()
            }
            BillingResponseCode.SERVICE_DISCONNECTED -> {
                connectToPlayBilling()
            }
            else -> {
                val msg = billingResult.debugMessage
                if (billingResult.responseCode == BillingResponseCode.ITEM_ALREADY_OWNED) {
                    AppLog.log("$TAG ${msg}")
                    queryPurchasesAsync()
                } else {
                    AppLog.log("$TAG ${msg}")
                }
            }
        }
    }

    /**
     * Duplicates are ignored; the listener is called on every delivery until removed.
     */
    fun addPurchasesUpdatedListener(purchasesUpdatedListener: PurchasesUpdateListener) {
        if (!purchasesUpdatedListeners.contains(purchasesUpdatedListener)) {
            purchasesUpdatedListeners += purchasesUpdatedListener
        }
    }

    fun addSubscriptionListener(listener: SubscriptionListener) {
        if (!subscriptionListeners.contains(listener)) {
            subscriptionListeners += listener
        }
    }

    /**
     * Returns the live shared list, not a copy.
     */
    fun getPurchases(): List<Purchase> {
        return purchases
    }
}
