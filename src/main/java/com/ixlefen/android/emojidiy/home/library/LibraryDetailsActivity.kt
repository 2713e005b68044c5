/*
 * Shows one downloadable package in a bottom-sheet style screen and lets the user download,
 * install or delete it, while a native ad loads underneath. The package arrives as an intent
 * extra, and its downloaded and downloading flags pick which single control is visible: the
 * download button, the progress row or the delete button. A DownloadManager listener moves the
 * screen between these states as download events arrive, and showOneBtn copies the downloaded flag
 * into the matching entry of ComponentManager.packages on every switch. The listener and the
 * native ad are held in fields so that onDestroy can release them.
 */
package com.ixlefen.android.emojidiy.home.library

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import androidx.appcompat.widget.AppCompatButton
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import com.bumptech.glide.Glide
import com.ixlefen.android.emojidiy.MainApplication
import com.ixlefen.android.emojidiy.R
import com.ixlefen.android.emojidiy.base.BaseActivity
import com.ixlefen.android.emojidiy.data.bean.AExtendPackage
import com.ixlefen.android.emojidiy.databinding.ActivityLibraryDetailsBinding
import com.ixlefen.android.emojidiy.dialog.TipsDialogFragment
import com.liulishuo.filedownloader.model.FileDownloadStatus
import app.analytics.LibraryTracker
import app.components.ComponentManager
import app.util.DownloadManager
import app.util.SystemUtils
import adloader.AdEventListener
import app.ads2.AdManager
import nativead.AdConfig
import nativead.NativeAd

class LibraryDetailsActivity : BaseActivity<ActivityLibraryDetailsBinding>() {

    /**
     * The progress listener currently registered with DownloadManager. It is kept so that
     * startDownload can replace it and onDestroy can remove it, which leaves at most one listener
     * from this activity registered.
     */
    var downloadStatusUpdater: DownloadManager.Listener? = null

    override fun getLayoutResID(): Int = R.layout.activity_library_details

    /**
     * Null when the intent carries no extra, which is why every access below uses safe calls.
     */
    var aExtendPackage: AExtendPackage? = null

    override fun initWidgets(savedInstanceState: Bundle?, isIndeed: Boolean) {
        // The cast to a nullable type turns a missing extra into null rather than an exception.
        aExtendPackage = intent?.getSerializableExtra(DATA) as AExtendPackage?
        Glide
            .with(binding.ivEmoji.context)
            .load(aExtendPackage?.banner)
            .fitCenter()
            .dontAnimate()
            .placeholder(R.drawable.mock_a)
            .error(R.drawable.mock_a)
            .into(binding.ivEmoji)

        binding.btnBack.setOnClickListener { exitAnimation() }

        // Downloaded wins over downloading. A package still marked as downloading re-attaches to
        // its transfer through downloadIfAbsent, targeting the same "<id>.zip" path, and then
        // shows progress.
        if (aExtendPackage?.isDownloaded == true) {
            showOneBtn(binding.btnDelete)
            binding.btnDelete.setOnClickListener {
                LibraryTracker.instance.trackDeleteClick()
                showDialog()
            }
        } else if (aExtendPackage?.isDownloading == true) {
            DownloadManager.getInstance().downloadIfAbsent(aExtendPackage?.url,
                SystemUtils.getFilePath(MainApplication.appContext, "${aExtendPackage?.id}.zip"))
            startDownload()
        } else {
            showOneBtn(binding.btnDownload)
            binding.btnDownload.setOnClickListener {
                // The flag is set before the download starts, so the downloading branch above can
                // resume this download when the screen is reopened.
                aExtendPackage?.isDownloading = true
                LibraryTracker.instance.trackDownloadClick()
                DownloadManager.getInstance().startDownload(aExtendPackage?.url,
                    SystemUtils.getFilePath(MainApplication.appContext, "${aExtendPackage?.id}.zip"))
                startDownload()
            }
        }
        loadAd()
    }

    private fun loadAd() {
        // The container is shown and emptied before loading; it is hidden again only on failure or
        // when no ad is returned.
        binding.flAd.visibility = View.VISIBLE
        binding.flAd.removeAllViews()
        val listener = object : AdEventListener() {
            override fun onAdLoaded(unitId: String) {
                super.onAdLoaded(unitId)
                // The loaded callback renders only when AdManager reports a native ad ready for
                // that unit id.
                if (AdManager.isNativeReady(unitId)) {
                    val admNativeAD = AdManager.getNativeAd(unitId)
                    onNativeAdLoaded(admNativeAD)
                }
            }

            override fun onAdFailed(error: String?) {
                super.onAdFailed(error)
                binding.flAd.visibility = View.GONE
            }
        }
        AdManager.loadNative(this, "home_native", listener)
    }

    /**
     * Held so that onDestroy can destroy the ad.
     */
    private var mADMNativeAD: NativeAd<*>? = null

    private fun onNativeAdLoaded(admNativeAD: NativeAd<*>?) {
        this.mADMNativeAD = admNativeAD
        if (admNativeAD == null) {
            binding.flAd.visibility = View.GONE
        } else {
            // Both configs use the same layout and view ids and differ only in platform;
            // renderNative receives both, one per platform.
            val adMobConfig = AdConfig.Builder(R.layout.ad_native_ad_detail)
                .platform("admob")
                .titleId(R.id.native_ad_title)
                .buttonId(R.id.ad_button)
                .iconId(R.id.native_ad_icon)
                .mediaId(R.id.native_ad_media)
                .bodyId(R.id.ad_desc)
                .build()
            val applovinConfig = AdConfig.Builder(R.layout.ad_native_ad_detail)
                .platform("applovin")
                .titleId(R.id.native_ad_title)
                .buttonId(R.id.ad_button)
                .iconId(R.id.native_ad_icon)
                .mediaId(R.id.native_ad_media)
                .bodyId(R.id.ad_desc)
                .build()
            val configs = ArrayList<AdConfig>()
            configs.add(adMobConfig)
            configs.add(applovinConfig)
            AdManager.renderNative(binding.flAd.context, admNativeAD, binding.flAd, configs)
            // Assumes the rendered layout contains R.id.ad_button as an AppCompatButton; the
            // bobbing animation returned here is not kept.
            val button = binding.flAd.findViewById<View>(R.id.ad_button) as AppCompatButton
            registerFloatingViewAnimator(button, true)
            button.text = "GO"
            binding.flAd.visibility = View.VISIBLE
        }
    }

    private fun setPercent(current: Long, total: Long) {
        // A zero total is swapped for Long.MAX_VALUE, so the percentage comes out near 0 instead
        // of the float division yielding Infinity or NaN. For example, 512 of 2048 bytes gives
        // "25.00%" and a bar progress of 25.
        val totalT = if (total == 0L) Long.MAX_VALUE else total
        val percent = current / totalT.toFloat() * 100
        binding.progressBarNum.text = "${String.format("%.2f", percent)}%"
        binding.progressBar.progress = percent.toInt()
    }

    private fun showDialog() {
        TipsDialogFragment.show(supportFragmentManager, getString(R.string.delete), getString(R.string.delete_text),
            getString(R.string.cancel), getString(R.string.confirm), object : TipsDialogFragment.ButtonClickListener {
                override fun onYesClick() {}
                override fun onNoClick() {
                    deletePackage()
                }
            })
    }

    /**
     * Removes the installed package, clears both flags and returns to the download button,
     * rebinding its click to restart the download into the same "<id>.zip" path.
     */
    private fun deletePackage() {
        ComponentManager.removePackage(MainApplication.appContext, aExtendPackage)
        aExtendPackage?.isDownloading = false
        aExtendPackage?.setIsDownload(false)
        showOneBtn(binding.btnDownload)
        binding.btnDownload.setOnClickListener {
            aExtendPackage?.isDownloading = true
            DownloadManager.getInstance().startDownload(aExtendPackage?.url,
                SystemUtils.getFilePath(MainApplication.appContext, "${aExtendPackage?.id}.zip"))
            startDownload()

        }
    }

    /**
     * Hides all three controls before showing b, so exactly one is visible afterwards. The loop
     * then stops at the first shared package with the same id and writes this package's downloaded
     * flag into it.
     */
    private fun showOneBtn(b: View) {
        binding.btnDelete.visibility = View.GONE
        binding.rlProgress.visibility = View.GONE
        binding.btnDownload.visibility = View.GONE
        b.visibility = View.VISIBLE

        for (component in ComponentManager.packages) {
            if (aExtendPackage != null && component.id == aExtendPackage!!.id) {
                component.setIsDownload(aExtendPackage != null && aExtendPackage!!.isDownloaded)
                break
            }
        }
    }

    private fun startDownload() {
        showOneBtn(binding.rlProgress)

        // Any listener from an earlier call is removed first, so repeated downloads on this screen
        // do not stack listeners.
        downloadStatusUpdater?.let(DownloadManager.getInstance()::removeListener)
        // Events for other packages' URLs are ignored. The completed status is treated as finished
        // and triggers install; an error gives the download button back; every other status only
        // refreshes the progress. If install throws, the progress view stays on screen and no
        // button is restored.
        downloadStatusUpdater = DownloadManager.Listener { task ->
            if (aExtendPackage != null && aExtendPackage!!.url == task.url) {
                // 下载完成，安装组件包
                if (task.status == FileDownloadStatus.completed) {
                    try {
                        ComponentManager.installPackage(MainApplication.appContext, task.targetFilePath, aExtendPackage)
                        aExtendPackage?.setIsDownload(true)
                        showOneBtn(binding.btnDelete)
                        binding.btnDelete.setOnClickListener {
                            LibraryTracker.instance.trackDeleteClick()
                            deletePackage()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else if (task.status == FileDownloadStatus.error) {
                    aExtendPackage?.isDownloading = false
                    showOneBtn(binding.btnDownload)
                } else {
                    setPercent(task.largeFileSoFarBytes, task.largeFileTotalBytes)
                }
            }
        }
        DownloadManager.getInstance().addListener(downloadStatusUpdater)
    }

    /**
     * Runs from onPostCreate, after the layout exists, and slides the content container in with
     * the bottom-sheet animation.
     */
    @Synchronized
    fun enterAnimation() {
        val enterAnim = AnimationUtils.loadAnimation(this, R.anim.bottom_sheet_dialog_in)
        enterAnim.interpolator = FastOutSlowInInterpolator()
        binding.contentContainerLayout.animation = enterAnim
        enterAnim.start()
    }

    /**
     * Both the back button and system back route here. The container slides down by the content
     * height, and the activity finishes only when the slide ends.
     */
    @Synchronized
    fun exitAnimation() {
        binding.containerLayout.animate()
            .translationY(binding.contentContainerLayout.height.toFloat())
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    supportFinishAfterTransition()
                }
            })
            .setDuration(resources.getInteger(android.R.integer.config_shortAnimTime).toLong())
            .setInterpolator(FastOutSlowInInterpolator())
            .start()
    }

    /**
     * Replaces the default close transition with a fade-in and the bottom-sheet exit animation.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(android.R.anim.fade_in, R.anim.bottom_sheet_dialog_out)
    }

    override fun onBackPressed() {
        exitAnimation()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        enterAnimation()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Android 8.0 上不锁定竖屏
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            // Orientation and window background are set before super.onCreate, so they apply
            // before the base class builds the content.
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        // 底部菜单深色背景
        window.decorView.setBackgroundColor(resources.getColor(R.color.colorBlack20))
        super.onCreate(savedInstanceState)
    }

    /**
     * The seven values form six 200 ms steps across 1200 ms. The view holds still, rises 15 px,
     * drops back, rises and drops again, then holds still again. The linear interpolator and
     * infinite repeat keep the bobbing steady. The animator is started only when start is true and
     * is returned either way.
     */
    fun registerFloatingViewAnimator(view: View, start: Boolean): ObjectAnimator {
        val animator = ObjectAnimator.ofFloat(
            view, "translationY",
            0f, 0f, -15f, 0f, -15f, 0F, 0f
        )
        animator.duration = 1200L
        animator.repeatCount = ValueAnimator.INFINITE
        animator.interpolator = LinearInterpolator()
        if (start) {
            animator.start()
        }
        return animator
    }

    companion object {
        /**
         * The key under which start2 stores the package and initWidgets reads it back.
         */
        private val DATA = "data"
        fun getDataKey() = DATA

        /**
         * The package goes into the intent as its Serializable form, which is why initWidgets
         * reads it with getSerializableExtra.
         */
        fun start2(context: Activity, aExtendPackage: AExtendPackage) {
            context.startActivity(Intent(context, LibraryDetailsActivity::class.java).apply { putExtra(getDataKey(), aExtendPackage) })
        }
    }

    override fun onDestroy() {
        // Unregistering here stops download events from reaching the views of a destroyed
        // activity.
        downloadStatusUpdater?.let(DownloadManager.getInstance()::removeListener)
        mADMNativeAD?.destroy()
        super.onDestroy()
    }
}
