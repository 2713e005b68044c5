/*
 * Offers the monthly and yearly ad-removal subscriptions, shows their prices, runs the purchase
 * and reports analytics events. initWidgets registers a purchase listener with BillingRepository.
 * It then loads the SKU details, querying them only when none are cached, and refreshPrice fills
 * the price labels. A button click snapshots the current purchases into productCache and launches
 * the billing flow. The listener compares later updates with that snapshot, logs success or
 * cancel, and finishes with RESULT_OK on success. onDestroy unregisters the listener and stops the
 * arrow animation, so initWidgets must have run first.
 */
package com.ixlefen.android.emojidiy.billing

import app.util.AnalyticsHelper
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.Window
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.ixlefen.android.emojidiy.MainApplication
import com.ixlefen.android.emojidiy.R
import com.ixlefen.android.emojidiy.base.BaseActivity
import com.ixlefen.android.emojidiy.databinding.ActivityRemoveAdsBinding
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 *@Description 去广告订阅页（按月／按年）
 **/

class RemoveAdsActivity : BaseActivity<ActivityRemoveAdsBinding>(), View.OnClickListener {

    /**
     * Kept only so onDestroy can cancel it; it stays null when the user is already subscribed.
     */
    private var valueAnimator: ValueAnimator? = null

    /**
     * 购买时记录的SKU信息
     */
    var buyingSkuDetails: SkuDetails? = null

    /**
     * 打点来源
     */
    private var source: String? = null

    /**
     * Set by refreshPrice, and null when the repository has no matching SKU; a null entry makes
     * its buy button do nothing.
     */
    var purchasingSkuDetailsMonth: SkuDetails? = null
    var purchasingSkuDetailsYear: SkuDetails? = null

    /**
     * Assigned in initWidgets; onDestroy reads it unguarded.
     */
    lateinit var billingRepository: BillingRepository

    /**
     * 购买流程内，购买成功时check记录
     */
    private val productCache = mutableListOf<Purchase>()

    /**
     * Runs for any purchase update while this screen is registered, including updates not caused
     * by this screen.
     */
    private val purchasesUpdatedListener: BillingRepository.PurchasesUpdateListener = object : BillingRepository.PurchasesUpdateListener {
        override fun onPurchasesUpdated(list: List<Purchase>?) {
            if (isFinishing) return
            // Without a purchase started here, buyingSkuDetails is null and the update is ignored.
            list ?: return
            val itemInfo = buyingSkuDetails ?: return
            // An unchanged count means no new purchase, for example a snapshot of 1 and a list of
            // 1; buyingSkuDetails is then kept for a later update, while a list of 2 goes on to
            // the check below.
            if (productCache.size == list.size) {
                return
            }

            // Only the first SKU of each purchase is compared with the plan being bought.
            val isGot: Boolean = list.any { purchase ->
                purchase.skus[0] == itemInfo.sku
            }
            if (isGot) {
                // An identity check against the two cached objects picks the plan code, 0 for
                // monthly and 1 for yearly.
                if (itemInfo === purchasingSkuDetailsMonth){
                    PaymentAnalytics.instance.logSuccess(0)
                }else if (itemInfo === purchasingSkuDetailsYear){
                    PaymentAnalytics.instance.logSuccess(1)
                }
            } else {
                PaymentAnalytics.instance.logCancel()
            }
            // Cleared after a decided outcome so later updates are ignored until the next click.
            buyingSkuDetails = null
            if (isGot) {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }

    private fun launchBillingFlowMonth() {

        // The snapshot lets the listener tell a new purchase apart from ones that already existed.
        productCache.clear()
        productCache.addAll(billingRepository.getPurchases())

        val itemInfo = purchasingSkuDetailsMonth
        // Assigned even when null, which keeps the listener inactive.
        buyingSkuDetails = itemInfo
        if (itemInfo != null) {
            PaymentAnalytics.instance.logStart()
            billingRepository.launchBillingFlow(this, itemInfo)
        }
    }
    private fun launchBillingFlowYear() {

        // Same snapshot as the monthly flow, taken before the yearly purchase starts.
        productCache.clear()
        productCache.addAll(billingRepository.getPurchases())

        val itemInfo = purchasingSkuDetailsYear
        buyingSkuDetails = itemInfo
        if (itemInfo != null) {
            PaymentAnalytics.instance.logStart()
            billingRepository.launchBillingFlow(this, itemInfo)
        }
    }

    /**
     * Finds the two plans by fixed SKU ids in the repository's cached details; a missing id leaves
     * that label unchanged.
     */
    private fun refreshPrice() {
        val skuDetailsList = billingRepository.getSkuDetails()
        purchasingSkuDetailsMonth = skuDetailsList.firstOrNull { skuDetails ->
            skuDetails.sku == "app_full_sub_monthly"
        }
        purchasingSkuDetailsYear = skuDetailsList.firstOrNull { skuDetails ->
            skuDetails.sku == "app_full_sub_yearly"
        }
        refreshPriceMonth()
        refreshPriceYear()
    }
    private fun refreshPriceMonth() {
        purchasingSkuDetailsMonth?.let {
            // For example, a price of "$4.99" becomes "$4.99/" followed by the month unit string.
            binding.tvRemoveAdsPriceCurrentMonth.text = it.price + "/" + getString(R.string.remove_ads_unit_month)
        }
    }
    private fun refreshPriceYear() {
        purchasingSkuDetailsYear?.let {
            binding.tvRemoveAdsPriceCurrentYear.text = it.price + "/" + getString(R.string.remove_ads_unit_year)
        }
    }


    /**
     * Hides the navigation bar; a failure is printed and ignored so the screen still opens.
     */
    override fun hookWindow(window: Window) {
        try {
            //隐藏导航栏
            ImmersionBar.with(this)
                .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                .init()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    override fun getLayoutResID(): Int = R.layout.activity_remove_ads

    override fun initWidgets(savedInstanceState: Bundle?, fromSavedInstanceState: Boolean) {

        // A missing extra defaults to "0", and that value is sent with the show event.
        source = intent.getStringExtra(SOURCE) ?: "0"
        reportDialogShow(source!!)

        billingRepository = BillingRepository.getInstance(MainApplication.appContext)

        billingRepository.addPurchasesUpdatedListener(purchasesUpdatedListener)

        // Queries the store only when the cached list is null or empty, and otherwise fills the
        // prices at once.
        if (billingRepository.getSkuDetails().isNullOrEmpty()) {
            lifecycleScope.launch {
                try {
                    // The query runs on the IO dispatcher, and refreshPrice then runs back on the
                    // lifecycle scope's thread.
                    withContext(Dispatchers.IO) {
                        val list = SubscriptionSkus.instance.subscriptionSkus
                        billingRepository.querySkuDetailsAwait(
                            "subs",
                            list
                        )
                    }
                    refreshPrice()
                } catch (e: Exception) {
                    // When the query fails, fixed fallback prices are shown but the SKU fields
                    // stay null, so neither buy button starts a purchase.
                    binding.tvRemoveAdsPriceCurrentMonth.text = "$4.99" + "/" + getString(R.string.remove_ads_unit_month)
                    binding.tvRemoveAdsPriceCurrentYear.text = "$49.99" + "/" + getString(R.string.remove_ads_unit_year)
                }
            }
        } else {
            refreshPrice()
        }

        // The arrow only animates for users who are not subscribed.
        if (billingRepository.isSubscribed().not()){
            val destLength = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18f, resources.displayMetrics)
            val valueAnimator = ValueAnimator.ofFloat(0f, 1f)
            valueAnimator.repeatCount = ValueAnimator.INFINITE
            valueAnimator.repeatMode = ValueAnimator.REVERSE
            valueAnimator.duration = 500
            valueAnimator.addUpdateListener { animation ->
                val progress = animation.animatedFraction
                val layoutParams = binding.ivRemoveAdsMore.layoutParams as ConstraintLayout.LayoutParams
                // The end margin moves between destLength and about 1.333 × destLength. With 18dp
                // that is 18dp to about 24dp, reversing every 500 ms after a 200 ms start delay.
                layoutParams.marginEnd = ((1f + 0.333f * progress) * destLength).toInt()
                binding.ivRemoveAdsMore.layoutParams = layoutParams
            }
            valueAnimator.startDelay = 200
            valueAnimator.start()
            this.valueAnimator = valueAnimator
        }
        binding.tvRemoveAdsBtnMonth.setOnClickListener(this)
        binding.tvRemoveAdsBtnYear.setOnClickListener(this)
        binding.ivRemoveAdsClose.setOnClickListener(this)
    }

    override fun onBackPressedSupport(): Boolean {
        return super.onBackPressedSupport()
    }

    /**
     * Each buy button logs its click before launching, and close goes through the normal back
     * handling.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_remove_ads_btn_month -> {
                reportDialogClickMonth()
                launchBillingFlowMonth()
            }
            R.id.tv_remove_ads_btn_year -> {
                reportDialogClickYear()
                launchBillingFlowYear()
            }
            R.id.iv_remove_ads_close -> {
                onBackPressed()
            }
        }
    }

    override fun onDestroy() {
        // The close event is logged on every destroy, including after a successful purchase.
        reportDialogClose()
        valueAnimator?.removeAllUpdateListeners()
        valueAnimator?.cancel()
        // Unregisters the listener so the repository no longer calls into this finished screen.
        billingRepository.removePurchasesUpdatedListener(purchasesUpdatedListener)
        super.onDestroy()
    }

    private fun reportDialogClickMonth(){
        AnalyticsHelper.logEventWithBundle(
            SUBSCRIBE_MONTH,
            "click", AnalyticsHelper.emptyBundle()
        )
    }
    private fun reportDialogClickYear(){
        AnalyticsHelper.logEventWithBundle(
            SUBSCRIBE_YEAR,
            "click", AnalyticsHelper.emptyBundle()
        )
    }

    private fun reportDialogClose(){
        AnalyticsHelper.logEventWithBundle(
            NOADS_DIALOG,
            "close", AnalyticsHelper.emptyBundle()
        )
    }

    /**
     * Logs the show event tagged with the launch source.
     */
    private fun reportDialogShow(source: String){
        val bundle = AnalyticsHelper.emptyBundle()
        bundle.putString(SOURCE, source)
        AnalyticsHelper.logEventWithBundle(
            NOADS_DIALOG,
            "show", bundle
        )
    }

    companion object {

        private const val TAG = "RemoveAdsActivity"

        //打点的参数（购买统计）
        private const val SOURCE = "source"
        /**
         * Source values that callers pass to launch and reportButtonClick.
         */
        const val EVENT_NOADS_DIALOG_SHOW_SOURCE_0 = "0"
        const val EVENT_NOADS_DIALOG_SHOW_SOURCE_1 = "1"
        const val EVENT_NOADS_DIALOG_SHOW_SOURCE_2 = "2"
        const val EVENT_NOADS_DIALOG_SHOW_SOURCE_3 = "3"

        const val REMOVE_ADS_TIMESTAMP = "remove_ads_timestamp"

        const val SETTING = "setting"
        const val DETAILS = "details"
        const val SHARE = "share"
        const val HOME = "home"

        private const val SUBSCRIBE_MONTH= "subcribe_month"
        private const val SUBSCRIBE_YEAR= "subcribe_year"
        private const val NOADS = "noads"
        private const val NOADS_DIALOG = "noads_dialog"

        /**
         * Logs a button click with its source without opening this screen.
         */
        fun reportButtonClick(source: String){
            val bundle = AnalyticsHelper.emptyBundle()
            bundle.putString(SOURCE, source)
            AnalyticsHelper.logEventWithBundle(
                NOADS,
                "button_click", bundle
            )
        }
        /**
         * Starts the screen for a result with request code 2; the caller gets RESULT_OK only after
         * a detected purchase.
         */
        fun launch(activity: Activity, source: String) {
            val intent = Intent(activity, RemoveAdsActivity::class.java)
            intent.putExtra(SOURCE, source)
            activity.startActivityForResult(intent, 2)
        }
    }
}
