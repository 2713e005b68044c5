/*
 * Runs the launch splash screen: it reads whether it was opened for an app-open ad, builds a
 * SplashPresenter with a 10 s or 15 s budget, and mirrors the presenter's progress onto a Lottie
 * animation. The presenter's onFinished drives gotoMain, which either waits while an ad is on
 * screen, opens MainActivity, or closes the task. onStop and onRestart call doAppOpen, which
 * either schedules a delayed check through run() or closes the task at once. onDestroy detaches
 * and cancels the presenter.
 */
package com.ixlefen.android.emojidiy.main

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import androidx.appcompat.app.AppCompatActivity
import com.airbnb.lottie.LottieAnimationView
import com.ixlefen.android.emojidiy.R
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import app.util.AnalyticsHelper
import app.util.CurrentActivity
import app.util.DefaultPrefs

/**
 * 闪屏页 Activity
 *
 * 核心逻辑：
 * 1. 开屏广告/插屏广告加载
 * 2. 广告加载时长控制
 * 3. 页面生命周期管理 (onRestart/onStop)
 * 4. 加载进度动画 (LottieAnimationView)
 */
class SplashActivity : AppCompatActivity(), Runnable {

    /** 是否正在显示广告 */
    var isAppOpenShown = false

    /** 是否已经进入主页面 */
    var isEnterMain = false

    /** 页面是否已停止 (onStop) */
    var isSplashActivityStop = false

    /** 是否由 AppOpen 广告启动 */
    var sourceAppOpen: Boolean = false

    /** 闪屏广告逻辑表示层 */
    private var splashPresenter: SplashPresenter? = null

    /** 加载进度动画视图 */
    private val loadingLottie: LottieAnimationView by lazy {
        findViewById<LottieAnimationView>(R.id.loading_lottie)
    }

    companion object {
        /**
         * Budget used when launched for an app-open ad; the interstitial budget is this plus 5000,
         * i.e. 15000 ms.
         */
        private const val DEFAULT_AD_LOAD_DURATION = 10000L
        private const val DEFAULT_AD_LOAD_DURATION_INTERSTITIAL = DEFAULT_AD_LOAD_DURATION + 5000L
        /**
         * Intent extra key, read in both onCreate and onNewIntent.
         */
        const val SOURCE_APP_OPEN = "source_app_open"
    }

    /**
     * 处理 AppOpen 广告显示逻辑
     */
    private fun doAppOpen() {
        // While an ad load is marked in progress, one check is rescheduled 200 ms out, and any
        // earlier one is removed first so repeated stop/restart calls don't stack checks. If no ad
        // has loaded, the task closes at once. A null presenter matches neither branch, so this
        // does nothing after onDestroy.
        if (splashPresenter?.isAdLoading == true) {
            loadingLottie.removeCallbacks(this)
            loadingLottie.postDelayed(this, 200L)
        } else if (splashPresenter?.isAdLoaded == false) {
            goMain(true)
        }
    }

    /**
     * 跳转到主页面或结束任务
     * @param force 为 true 时直接结束任务，不进入主页面
     */
    private fun goMain(force: Boolean) {
        // Any of these three ends the whole task instead of opening the main screen: the splash
        // was stopped, the caller forced it, or it was launched for an app-open ad.
        if (isSplashActivityStop || force || sourceAppOpen) {
            finishAndRemoveTask()
        } else {
            val main = Intent(this, MainActivity::class.java)
            startActivity(main)
            finish()
        }
    }

    /**
     * 正常流程进入主页面
     */
    private fun gotoMain() {
        // Keeps a repeated onFinished, such as an ad dismissal after the timer already finished,
        // from navigating twice.
        if (isEnterMain) {
            return
        }

        // 如果正在显示广告则跳过，由广告事件驱动跳转
        if (isAppOpenShown) {
            return
        }

        isEnterMain = true
        goMain(false)
    }

    /**
     * 加载广告并启动进度检查
     */
    private fun loadAd() {
        loadingLottie.progress = 0.01f
        splashPresenter?.let { presenter ->
            presenter.setListener(object : SplashPresenter.SplashListener {
                override fun onStart() {
                    // 闪屏开始，无需特殊处理
                }

                /**
                 * @param duration 当前经过的总时长
                 * @param loadDuration 实际计算进度的时长
                 * @param adDuration 进度总时长
                 */
                override fun onProgress(duration: Long, loadDuration: Long, adDuration: Long) {
                    // Maps scaled progress onto the animation range: progressMillis 7500 of a
                    // 15000 budget gives frame 0.5.
                    loadingLottie.progress = loadDuration * 1.0f / adDuration
                }

                /**
                 * @param isAdDismissed 广告是否已展示或关闭
                 */
                override fun onFinished(isAdDismissed: Boolean) {
                    gotoMain()
                }

                override fun onCancelled() {
                    loadingLottie.cancelAnimation()
                }
            })
            presenter.start()
        }
    }

    /**
     * 统计 App 启动事件
     */
    private fun reportEvent() {
        // The first-start flag defaults to true, so the launch-tagged event is logged once and the
        // flag is then stored as false. Later starts log the plain event.
        val isFirst = DefaultPrefs.getPrefs(this).getBoolean("is_first_start", true)
        if (isFirst) {
            val bundle = AnalyticsHelper.emptyBundle()
            bundle.putString("is_launch", "1")
            AnalyticsHelper.logEventWithBundle("app", "start", bundle)
            DefaultPrefs.putBoolean(this, "is_first_start", false)
        } else {
            AnalyticsHelper.logEvent2("app", "start")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intent = getIntent()
        // A missing intent or extra counts as a normal launch, which selects the interstitial path
        // and the longer budget.
        sourceAppOpen = intent?.getBooleanExtra(SOURCE_APP_OPEN, false) ?: false

        // 设置全屏沉浸式
        try {
            ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR).init()
        } catch (e: Exception) {
        }

        setContentView(R.layout.activity_splash)

        // The same value is passed as both the progress budget and the timeout.
        val duration = if (sourceAppOpen) DEFAULT_AD_LOAD_DURATION else DEFAULT_AD_LOAD_DURATION_INTERSTITIAL
        splashPresenter = SplashPresenter(this, duration, duration)

        reportEvent()
        loadAd()
        isSplashActivityStop = false
    }

    override fun onDestroy() {
        super.onDestroy()
        // The listener is cleared before cancel so no callback reaches this activity after
        // destroy. Dropping the presenter makes doAppOpen a no-op.
        splashPresenter?.setListener(null)
        splashPresenter?.cancel()
        splashPresenter = null
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            // 禁用返回键和 Home 键
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Only the flag changes here, because the presenter's budget and ad type were fixed in
        // onCreate. goMain and the presenter's final tick do read the new value.
        sourceAppOpen = intent?.getBooleanExtra(SOURCE_APP_OPEN, false) ?: false
    }

    override fun onRestart() {
        super.onRestart()
        isSplashActivityStop = false
        doAppOpen()
    }

    override fun onStop() {
        // Set before doAppOpen. While it stays true, any later goMain closes the task instead of
        // opening MainActivity.
        isSplashActivityStop = true
        doAppOpen()
        super.onStop()
    }

    override fun run() {
        // The check scheduled by doAppOpen closes the task only if the tracked current activity is
        // still this splash; otherwise it does nothing.
        if (CurrentActivity.instance.activity == this) {
            goMain(true)
        }
    }
}
