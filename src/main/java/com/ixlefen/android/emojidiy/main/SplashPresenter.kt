/*
 * Times the splash screen and loads one ad for it: an app-open ad when the activity was launched
 * for one, otherwise an interstitial. start() posts progressTask on the main-thread Handler every
 * 10 ms. Each tick adds real time to elapsedMillis and scaled time to progressMillis and reports
 * both. When progress reaches the budget, the tick either hands off to the ad or finishes. Ad
 * callbacks, held through weak references, flip isAdLoaded, isAdLoading and isAdDismissed, and
 * they read and write the activity's own flags as well.
 */
package com.ixlefen.android.emojidiy.main

import adloader.AdEventListener
import app.ads2.AdManager
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.ixlefen.android.emojidiy.billing.BillingRepository
import java.lang.ref.WeakReference

/**
 * [SplashPresenter] 负责闪屏页的业务逻辑（广告加载与倒计时）。
 * [setListener] 方法作为 Activity 的交互入口。
 */
class SplashPresenter(val activity: SplashActivity, private val durationMillis: Long, private val timeoutMillis: Long) {

    interface SplashListener {
        fun onStart()
        fun onProgress(elapsedMillis: Long, progressMillis: Long, durationMillis: Long)
        fun onFinished(isAdDismissed: Boolean)
        fun onCancelled()
    }

    private var startTimeMillis: Long = 0
    private var elapsedMillis: Long = 0
    /**
     * Scaled progress: it equals elapsedMillis at speed 1 and grows twice as fast after the switch
     * to speed 2.
     */
    private var progressMillis: Long = 0

    private var cancelled = false
    var isAdLoading = false
    var isAdLoaded = false
    private var isAdDismissed = false

    private var listener: SplashListener? = null
    private val handler = Handler(Looper.getMainLooper())

    /** 动画加速倍数：默认为 1，广告已展示/关闭或超过超时时长后变为 2 */
    private var speed = 1

    /**
     * 核心进度更新逻辑
     * 逻辑说明：
     * 1. 持续计算经过的时长
     * 2. 广告已展示/关闭或超过超时时长后，进度条加速（2倍速）
     * 3. 进度达到总时长后结束
     */
    private val progressTask = object : Runnable {
        override fun run() {
            if (cancelled) return
            val now = SystemClock.elapsedRealtime()
            val deltaTime = now - startTimeMillis

            startTimeMillis = now
            elapsedMillis += deltaTime

            // The rest of the budget then runs at double speed. With a 10000 ms budget and
            // dismissal at 4000 ms, the remaining 6000 ms of progress takes about 3000 ms. Speed
            // is reset only in start().
            if (isTimeUpFor()) {
                speed = 2
            }
            progressMillis += deltaTime * speed

            listener?.onProgress(elapsedMillis, progressMillis, durationMillis)

            // Each tick reschedules itself until progress reaches the budget; the final tick posts
            // nothing more.
            if (progressMillis < durationMillis) {
                handler.postDelayed(this, 10L)
            } else {
                listener?.onCancelled()
                // A loaded app-open ad is shown now; an ad already on screen ends the splash here too.
                if (isAdLoaded || activity.isAppOpenShown) {
                    // Subscribed users skip any ad display and go straight to onFinished.
                    if (BillingRepository.getInstance(activity).isSubscribed()) {
                        activity.isAppOpenShown = false
                        listener?.onFinished(isAdDismissed)
                        return
                    }
                    if (activity.sourceAppOpen) {
                        AdManager.showAppOpen(activity, "splash_appopen")
                    }
                    // Marking the ad as loading makes the activity's doAppOpen schedule its
                    // delayed check on a later stop, instead of closing the task immediately.
                    isAdLoading = true
                    // On the interstitial path the splash ends here, with isAdDismissed forced to
                    // true.
                    if (!activity.sourceAppOpen) {
                        isAdDismissed = true
                        activity.isAppOpenShown = false
                        listener?.onFinished(isAdDismissed)
                    }
                } else {
                    // finishPresentation also cancels, so a late ad callback finds no listener to
                    // call.
                    finishPresentation()
                }
            }
        }
    }

    fun setListener(listener: SplashListener?) { this.listener = listener }

    fun start() {
        // A non-positive budget, or an ad already dismissed, finishes at once without ticking or
        // loading an ad.
        if (durationMillis <= 0 || isTimeUp()) {
            finishPresentation()
            return
        }
        startTimeMillis = SystemClock.elapsedRealtime()
        elapsedMillis = 0
        progressMillis = 0
        speed = 1
        cancelled = false

        listener?.onStart()
        loadAppropriateAd()
        handler.postDelayed(progressTask, 10L)
    }

    fun cancel() {
        // Repeat calls are ignored. Clearing callbacks and the listener stops ticks and
        // notifications, but ad callbacks can still update the flags.
        if (cancelled) return
        cancelled = true
        handler.removeCallbacksAndMessages(null)
        listener = null
    }

    /**
     * The activity passes equal values for both limits. Since progress never trails elapsed time,
     * progress reaches the budget no later than elapsed time passes the timeout.
     */
    private fun isTimeUp(): Boolean = isAdDismissed || elapsedMillis > timeoutMillis

    private fun isTimeUpFor(): Boolean = isTimeUp()

    private fun notifyAdReady() {
        // Callers set isAdDismissed first, so speed doubles unless the presenter was cancelled.
        if (!isTimeUpFor()) return
        switchToFastProgress()
    }

    private fun switchToFastProgress() {
        if (cancelled) return
        speed = 2
    }

    private fun finishPresentation() {
        // Notifies before cancel, because cancel clears the listener.
        if (cancelled) return
        listener?.onFinished(isAdDismissed)
        cancel()
    }

    /** 由 AppOpen 启动时加载开屏广告，否则加载插屏广告 */
    private fun loadAppropriateAd() {
        if (activity.sourceAppOpen) {
            loadAppOpenAd()
        } else {
            loadInterstitialAd()
        }
    }

    private fun loadAppOpenAd() {
        AdManager.loadAppOpen("splash_appopen", AppOpenAdListener(this))
    }

    private fun loadInterstitialAd() {
        AdManager.loadInterstitial(activity, "splash_interstitial", InterstitialAdListener(this))
    }

    class AppOpenAdListener(presenter: SplashPresenter) : AdEventListener() {
        /**
         * Once the presenter is collected, later ad events are ignored.
         */
        private val presenterRef = WeakReference(presenter)
        override fun onAdFailedToLoad(unitId: String) {
            super.onAdFailedToLoad(unitId)
            presenterRef.get()?.isAdLoading = false
        }
        override fun onAdDismissed(unitId: String) {
            super.onAdDismissed(unitId)
            presenterRef.get()?.let {
                // A dismissed app-open ad finishes the splash directly, skipping the remaining
                // progress. It also clears isAppOpenShown so gotoMain is not blocked.
                it.isAdDismissed = true
                it.activity.isAppOpenShown = false
                it.listener?.onFinished(it.isAdDismissed)
            }
        }
        override fun onAdClosed(unitId: String) {
            super.onAdClosed(unitId)
            presenterRef.get()?.let {
                it.isAdDismissed = true
                it.notifyAdReady()
            }
        }
        override fun onAdShown(unitId: String) {
            super.onAdShown(unitId)
            presenterRef.get()?.let {
                // Ignored once the activity has entered the main screen. Otherwise it marks the ad
                // as on screen, so gotoMain waits for it, and speeds up the remaining progress.
                if (!it.activity.isEnterMain) {
                    it.activity.isAppOpenShown = true
                    it.isAdDismissed = true
                    it.notifyAdReady()
                }
            }
        }
        override fun onAdLoaded(unitId: String) {
            super.onAdLoaded(unitId)
            presenterRef.get()?.let {
                // Unlike the interstitial listener, this one sets isAdLoaded, which the final tick
                // and doAppOpen check.
                it.isAdLoaded = true
                it.isAdLoading = false
            }
        }
    }

    class InterstitialAdListener(presenter: SplashPresenter) : AdEventListener() {
        private val presenterRef = WeakReference(presenter)
        override fun onAdFailedToLoad(unitId: String) {
            super.onAdFailedToLoad(unitId)
            presenterRef.get()?.isAdLoading = false
        }
        override fun onAdDismissed(unitId: String) {
            super.onAdDismissed(unitId)
        }
        override fun onAdClosed(unitId: String) {
            super.onAdClosed(unitId)
            presenterRef.get()?.let {
                it.isAdDismissed = true
                it.notifyAdReady()
            }
        }
        override fun onAdShown(unitId: String) {
            super.onAdShown(unitId)
            presenterRef.get()?.let {
                if (!it.activity.isEnterMain) {
                    it.activity.isAppOpenShown = true
                    it.isAdDismissed = true
                    it.notifyAdReady()
                }
            }
        }
        override fun onAdLoaded(unitId: String) {
            super.onAdLoaded(unitId)
            // Only the loading flag is cleared; isAdLoaded is not set here.
            presenterRef.get()?.isAdLoading = false
        }
    }
}
