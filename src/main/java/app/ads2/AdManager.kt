/*
 * Wraps a singleton ad SDK behind one object that lazily sets it up and hides ads according to a
 * cached subscription flag. initSdk builds an AdOption with AdMob and AppLovin adapters; its
 * filter reads the cached flag, its reporter supplies locally stored slots and its init listener
 * fetches remote slots. getAdSdk runs initSdk on first use and retries initAdSdk until a
 * successful init callback sets configReady. A billing listener refreshes the flag and re-runs
 * initSdk. The load, show and readiness helpers forward to the SDK's loaders with default slot
 * ids.
 */
package app.ads2

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.view.ViewGroup
import com.ixlefen.android.emojidiy.MainApplication
import com.ixlefen.android.emojidiy.ad.config.AdConfigManager
import com.ixlefen.android.emojidiy.ad.config.model.AdConfigResponse
import com.ixlefen.android.emojidiy.billing.BillingRepository
import com.google.ads.mediation.facebook.FacebookAdapter
import com.google.ads.mediation.facebook.FacebookExtras
import com.google.android.gms.ads.mediation.MediationExtrasReceiver
import com.bluelinelabs.logansquare.LoganSquare
import com.google.gson.Gson
import com.synovik.mediation.model.Slot
import ads.adapter.AdAdapterBase
import ads.adapter.AdConfig
import ads.core.AdOption
import admob.extras.AdMobExtras
import app.ads.AdMobMediationAdapter
import applovin.adapter.AppLovinAdapter
import app.util.AppPreferences
import app.util.IoUtils
import app.util.Md5Util
import adloader.AdEventListener
import ads.emitter.Emitter
import ads.slot.SlotLoadListener
import app.ads3.AdCallback
import nativead.NativeAd
import java.io.InputStream
import java.util.concurrent.atomic.AtomicBoolean

object AdManager {

    /**
     * Snapshot of the billing state, taken when the object is first touched; only
     * refreshSubscribed updates it, and the SDK filter reads this value instead of asking billing
     * each time.
     */
    private var subscribed: Boolean = BillingRepository.getInstance(MainApplication.appContext).isSubscribed()
    private val configReady = AtomicBoolean(false)
    private val initStarted = AtomicBoolean(false)

    init {
        // On every subscription change, the cached flag is refreshed first, so the AdOption
        // rebuilt by initSdk uses a filter that sees the new value.
        BillingRepository.getInstance(MainApplication.appContext).addSubscriptionListener(object : BillingRepository.SubscriptionListener {
            override fun onSubscribedStateChanged(subscribed: Boolean) {
                refreshSubscribed()
                initSdk()
            }
        })
    }

    private fun markConfigReady(success: Boolean, data: String?) {
        // A failed result leaves the flag false, so the next getAdSdk call retries initAdSdk; once
        // true, it never returns to false.
        configReady.compareAndSet(false, success)
    }

    private fun checkSubscribed(): Boolean = subscribed

    // Cached slot config first, bundled default_adm asset as fallback
    private fun loadAdSlots(emitter: Emitter<List<Slot>>) {
        // A missing preference gives the empty default, which skips straight to the bundled asset.
        val json = AppPreferences.getDefault().getString(AdConfigManager.prefName, "")
        var stream: InputStream? = null

        try {
            if (json != null && json.isNotEmpty()) {
                val list = Gson().fromJson(json, AdConfigResponse::class.java)
                    ?.data
                    ?.adSlotList
                // A null or empty slot list, like a JSON parse exception, falls through to the
                // asset below.
                if (!list.isNullOrEmpty()) {
                    emitter.onSuccess(list)
                    // Returning here keeps the emitter from getting a second onSuccess from the
                    // asset.
                    return
                }
            }
        } catch (_: Exception) {
        }

        try {
            stream = MainApplication.appContext.assets.open("default_adm")
            // If opening or parsing fails, the exception is swallowed and the emitter gets no
            // result from this method.
            emitter.onSuccess(LoganSquare.parseList(stream, Slot::class.java))
        } catch (_: Exception) {
        } finally {
            // The stream is still null when open threw, so the close call must accept null.
            IoUtils.closeQuietly(stream)
        }
    }

    private fun fetchAdSlots(emitter: Emitter<List<Slot>>) {
        try {
            // Remote slots arrive later through SlotLoadCallback, which passes them to the same
            // emitter type.
            AdConfigManager.instance.loadAdConfig(SlotLoadCallback(emitter))
        } catch (_: Exception) {
        }
    }

    fun getAdSdk(): ads.core.AdManager {
        // Initialization runs on the first call; later calls reuse the SDK singleton.
        if (!initStarted.get()) {
            initSdk()
        }
        // Retried on every call until the init callback reports success.
        if (!configReady.get()) {
            initAdSdk()
        }
        return ads.core.AdManager.getInstance()
    }

    fun isSubscribed(): Boolean = subscribed

    fun initAdSdk() {
        try {
            // If getInstance returns null, nothing runs; a Throwable is caught, so configReady
            // stays false and a later call tries again.
            ads.core.AdManager.getInstance()?.init { success, data ->
                markConfigReady(success, data)
            }
        } catch (_: Throwable) {
        }
    }

    fun initSdk() {
        val adUnits = arrayListOf<AdAdapterBase>()
        val builder = AdMobExtras.ExtrasBuilder()
        val context = MainApplication.appContext

        // Test mode for this device when the activity-inspector app is installed
        if (isPackageInstalled(context, "com.willme.topactivity")) {
            val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
            if (!TextUtils.isEmpty(androidId)) {
                // The uppercased Md5Util digest of ANDROID_ID is passed as the ad source; without
                // an ANDROID_ID, the builder keeps its defaults.
                val deviceId = Md5Util.md5(androidId).uppercase()
                builder.setEnabled(true)
                builder.setAdSources(deviceId)
            }
        }

        // Facebook mediation extras are keyed by adapter class and carried inside the AdMob
        // extras.
        val extrasMap = HashMap<Class<out MediationExtrasReceiver>, Bundle>()
        val fbBundle = FacebookExtras().build()
        extrasMap[FacebookAdapter::class.java] = fbBundle
        builder.setExtras(extrasMap)

        // Adapters are listed AdMob first, then AppLovin.
        adUnits.add(AdMobMediationAdapter(builder.build()))
        adUnits.add(AppLovinAdapter(AdConfig.Builder().build()))

        val adOption = AdOption.Builder()
            .setAdUnits(adUnits)
            .setEnabled(false)
            .setFilter { checkSubscribed() }
            .setReporter { emitter -> loadAdSlots(emitter) }
            .setInitListener { emitter -> fetchAdSlots(emitter) }
            .setCallback(AdmReporter())
            .build()

        ads.core.AdManager.getInstance()?.initialize(context, adOption)
        // Each initSdk call still re-initializes the SDK; this flag only stops getAdSdk from
        // starting it again.
        initStarted.compareAndSet(false, true)
    }

    @Synchronized
    fun isPackageInstalled(context: Context, packageName: String?): Boolean {
        // A null package name leaves info null, so the result is false; any lookup exception also
        // gives false.
        val info = packageName?.let {
            try {
                context.packageManager.getPackageInfo(it, 0)
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
                return false
            } catch (_: Exception) {
                return false
            }
        }

        return info != null
    }

    fun showInterstitial(activity: Activity, slotId: String = "splash_interstitial") {
        getAdSdk().adLoaderFilter.show(activity, slotId, null)
    }

    /**
     * Without a callback, shows a ready rewarded ad, or loads one when none is ready. With a
     * callback, loads and shows the ad once loaded, telling the callback each event, the reward too.
     */
    fun showRewardAd(activity: Activity, slotId: String = "random_reward", callback: AdCallback? = null) {
        val rewarded = getAdSdk().interstitialLoader
        // A ready ad is shown directly only when there is no callback; with a callback, the method
        // always loads, so RewardShowCallback can show the ad and relay every event.
        if (callback == null && rewarded.hasAvailableAd(slotId)) {
            rewarded.showRewardAd(activity, slotId)
        } else {
            rewarded.loadRewardAd(activity, slotId, callback?.let { RewardShowCallback(activity, it) })
        }
    }

    fun loadRewardAd(activity: Activity, slotId: String = "random_reward") {
        getAdSdk().interstitialLoader.loadRewardAd(activity, slotId, null)
    }

    fun preloadAds(activity: Activity) {
        getAdSdk().adLoaderFilter.preload(activity, "splash_interstitial")
    }

    fun loadAppOpen(slotId: String = "splash_appopen", listener: AdEventListener? = null) {
        getAdSdk().bannerLoader.loadAd(slotId, listener)
    }

    fun showAppOpen(activity: Activity, slotId: String = "splash_appopen") {
        getAdSdk().bannerLoader.showAd(activity, slotId)
    }

    fun loadInterstitial(activity: Activity, slotId: String = "splash_interstitial", listener: AdEventListener? = null) {
        getAdSdk().adLoaderFilter.load(activity, slotId, listener)
    }

    fun isInterstitialReady(slotId: String = "splash_interstitial"): Boolean =
        getAdSdk().adLoaderFilter.isReady(slotId)

    fun loadNative(context: Context, slotId: String = "home_native", listener: AdEventListener? = null) {
        getAdSdk().loadManager.load(context, slotId, listener)
    }

    fun isNativeReady(slotId: String = "home_native"): Boolean = getAdSdk().loadManager.isReady(slotId)

    fun getNativeAd(slotId: String = "home_native") = getAdSdk().loadManager.getNativeAd(slotId)

    /**
     * Lays the ad out in the container with the first config of its platform.
     */
    fun renderNative(context: Context, ad: NativeAd<*>?, container: ViewGroup, configs: List<nativead.AdConfig>) {
        getAdSdk().loadManager.bindNativeAd(context, ad, container, configs)
    }

    fun showInterstitialWithCallback(
        activity: Activity,
        slotId: String = "splash_interstitial",
        listener: AdEventListener? = null
    ) {
        // The wrapper shows the interstitial when the load completes, then relays events to the
        // optional listener.
        val callback = ForwardingAdListener(activity, listener)
        getAdSdk().adLoaderFilter.show(activity, slotId, callback)
    }

    fun refreshSubscribed() {
        subscribed = BillingRepository.getInstance(MainApplication.appContext).isSubscribed()
    }

    class SlotLoadCallback internal constructor(private val emitter: Emitter<List<Slot>>) : SlotLoadListener {
        override fun onSlotsLoaded(slots: List<Slot>) {
            // Remote slots go to the same emitter that loadAdSlots feeds.
            emitter.onSuccess(slots)
        }

        override fun onError(error: String) {}
    }

    class ForwardingAdListener internal constructor(
        private val activity: Activity,
        private val listener: AdEventListener?
    ) : AdEventListener() {

        override fun onAdShown(e: String?) {
            listener?.onAdShown(e)
        }

        override fun onAdClosed(e: String?) {
            listener?.onAdClosed(e)
        }

        override fun onAdClicked(e: String?) {
            listener?.onAdClicked(e)
        }

        override fun onAdLoaded(slotId: String) {
            // On load, the next ad for the slot is preloaded, the loaded one is shown, and only
            // then is the caller told.
            val sdk = AdManager.getAdSdk()
            sdk.getAdLoaderFilter().preload(activity, slotId)
            AdManager.showInterstitial(activity, slotId)
            listener?.onAdLoaded(slotId)
        }

        override fun onAdFailed(e: String?) {
            listener?.onAdFailed(e)
        }
    }

    /**
     * Shows the rewarded ad as soon as it is loaded, and tells the callback each event.
     */
    class RewardShowCallback internal constructor(
        private val activity: Activity,
        private val callback: AdCallback?
    ) : AdCallback() {

        override fun onAdLoaded(slotId: String) {
            // The ad is shown before the callback hears of the load.
            AdManager.getAdSdk().interstitialLoader.showRewardAd(activity, slotId)
            callback?.onAdLoaded(slotId)
        }

        override fun onAdFailed(e: String?) {
            callback?.onAdFailed(e)
        }

        override fun onAdShown(e: String?) {
            callback?.onAdShown(e)
        }

        override fun onAdClicked(e: String?) {
            callback?.onAdClicked(e)
        }

        override fun onAdClosed(e: String?) {
            callback?.onAdClosed(e)
        }

        override fun onReward(e: String?) {
            callback?.onReward(e)
        }
    }
}
