/*
 * Shows the screen reached after an emoji is finished: a three-column grid whose first row is a
 * header and whose other cells are shuffled image URLs read from remote config. initWidgets sets
 * up the grid, loads the list through onRefresh and builds a preview popup whose save action
 * downloads the chosen image to disk behind a progress dialog. Once the list is filled, the
 * header's view holder is looked up after a short delay so an interstitial and a native ad can be
 * shown in it. The navigation actions close the screen with distinct result codes for the activity
 * that called start, and onDestroy releases the popup, dialog and animator.
 */
package com.ixlefen.android.emojidiy.diy

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.Toast

import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ixlefen.android.emojidiy.MainApplication
import com.ixlefen.android.emojidiy.R
import com.ixlefen.android.emojidiy.RemoteConfigManager
import com.ixlefen.android.emojidiy.base.BaseActivity
import com.ixlefen.android.emojidiy.databinding.ActivityEmojisMakerCompletedBinding
import com.ixlefen.android.emojidiy.databinding.ItemCompletedHeaderBinding
import com.ixlefen.android.emojidiy.dialog.EmojiPopup
import com.ixlefen.android.emojidiy.dialog.ProgressDialog
import com.ixlefen.android.emojidiy.home.community.CommunityData
import com.ixlefen.android.emojidiy.view.WrapperGridLayoutManager

import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken

import adloader.AdEventListener

import app.ads2.AdManager

import java.io.File
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date
import java.util.Locale

import nativead.AdConfig
import nativead.NativeAd

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

import app.util.AnalyticsHelper
import app.util.ImageUtils
import app.util.SystemUtils

import okhttp3.Call


import callback.FileCallBack
import net.jalvovia.HttpClient

/**
 * Serves as its own click, item and refresh listener, so the header buttons, grid cells and reload
 * path all call back into this activity.
 */
class EmojisMakerCompletedActivity : BaseActivity<ActivityEmojisMakerCompletedBinding>(), View.OnClickListener,
    DiyClickListener<String>, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Built on first access, which happens when initWidgets attaches it to the RecyclerView.
     */
    private val completedAdapter: CompletedAdapter by lazy {
        CompletedAdapter(this, this)
    }
    private val layoutResID = R.layout.activity_emojis_maker_completed; override fun getLayoutResID(): Int = layoutResID

    override fun initWidgets(savedInstanceState: Bundle?, fromSavedState: Boolean) {
        binding.ivHome.setOnClickListener(this)

        // Position 0 spans all SPAN_COUNT columns, so the header sits alone on its row and each
        // later item takes one of the three cells.
        val gridLayoutManager = WrapperGridLayoutManager(this, SPAN_COUNT)
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // the header item takes the whole row
            override fun getSpanSize(position: Int): Int {
                return if (position == 0) SPAN_COUNT else 1
            }
        }
        binding.recyclerView.layoutManager = gridLayoutManager
        binding.recyclerView.adapter = completedAdapter

        // Loads the first data set by the same path a reload uses.
        onRefresh()

        // Of the popup callbacks, only onShowEmojiPath does anything: it logs the save and
        // downloads the previewed URL.
        mPopupWindow = EmojiPopup(this, object : EmojiPopup.OnShowEmojiListener {
            override fun onCommunityDataClick(data: CommunityData) {
            }

            override fun onShowEmojiPath(url: String) {
                AnalyticsHelper.logEvent2(LAYOUT_FINISH_EMOJI, "save")
                downloadFile(url)
            }

            override fun onShowCommunityData(data: CommunityData) {
            }

        })
        AnalyticsHelper.logEvent2(LAYOUT_FINISH, "enter")
    }

    private fun downloadFile(url: String) {
        // The name is a timestamp plus a suffix picked from the URL; "multi.png" is tested before
        // ".png" because ".png" would match it too, and it is appended without a dot. The ".png"
        // test matches anywhere in the URL (so "a.png?s=2" still gets ".png"), while gif and webp
        // must end it. A URL matching none of them gets no extension.
        var name = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())
        when {
            url.contains("multi.png") -> {
                name += "multi.png"
            }
            url.contains(".png") -> {
                name += ".png"
            }
            url.endsWith(".gif") -> {
                name += ".gif"
            }
            url.endsWith(".webp") -> {
                name += ".webp"
            }
        }

        // Each download makes a new dialog and replaces the reference; onDestroy dismisses
        // whichever one is current.
        mLoadingDialog = ProgressDialog(this, "Downloading ...")
        mLoadingDialog?.show()
        // The file is written into the emoji directory under the computed name, with a 60000 ms
        // (60 s) read timeout.
        HttpClient.newRequest()
            .url(url)
            .build()
            .readTimeOut(60000)
            .execute(object : FileCallBack(ImageUtils.getEmojiDiyDir(this), name) {
                override fun onProgress(progress: Float, total: Long, id: Int) {
                    super.onProgress(progress, total, id)
                    // Forwards the download progress to the dialog so its bar follows the
                    // transfer.
                    mLoadingDialog?.setProgress(progress)
                }

                // The toast uses the application context, and the dialog is dismissed on failure
                // as well as on success.
                override fun onError(call: Call, e: Exception, id: Int) {
                    Toast.makeText(
                        MainApplication.appContext,
                        getString(R.string.android_client_save_failed),
                        Toast.LENGTH_SHORT
                    ).show()
                    mLoadingDialog?.dismiss()
                }

                override fun onResponse(response: File, id: Int) {
                    Toast.makeText(
                        MainApplication.appContext,
                        R.string.android_client_save_success,
                        Toast.LENGTH_SHORT
                    ).show()
                    // Records a marker for the saved file's absolute path once the write has
                    // finished.
                    SystemUtils.createUploadMarker(response.absolutePath)
                    mLoadingDialog?.dismiss()
                }
            })
    }

    internal var mLoadingDialog: ProgressDialog? = null
    private var mPopupWindow: EmojiPopup? = null

    /**
     * Always consumes Back: an open popup is closed first, otherwise it behaves like the home
     * button.
     */
    override fun onBackPressedSupport(): Boolean {
        if (mPopupWindow?.isShowing == true) {
            mPopupWindow?.dismiss()
        } else {
            binding.ivHome.performClick()
        }
        return true
    }

    /**
     * Only iv_home is handled; it returns RESULT_OK (-1) to the caller.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_home -> {
                AnalyticsHelper.logEvent2(LAYOUT_FINISH_HOME, "click")
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }

    /**
     * The popup and the progress dialog are dismissed and the animator cancelled before the
     * activity goes away, so none outlives its window.
     */
    override fun onDestroy() {
        mPopupWindow?.dismiss()
        mPopupWindow = null
        animator?.cancel()
        animator = null
        mLoadingDialog?.dismiss()
        mLoadingDialog = null
        super.onDestroy()
    }

    override fun onItemClick(data: String) {
        AnalyticsHelper.logEvent2(LAYOUT_FINISH_EMOJI, "click")
        mPopupWindow?.showPreview(binding.root, data)
    }

    /**
     * Starts an interstitial load, then at once finishes with RESULT_FIRST_USER (1), which the
     * caller can tell apart from home (-1) and my emojis (2).
     */
    override fun onMakeMoreClick() {
        AnalyticsHelper.logEvent2(LAYOUT_FINISH_DOANOTHER, "click")

        tryShowInterstitialAD()

        setResult(Activity.RESULT_FIRST_USER)
        finish()
    }

    override fun onMyEmojisClick() {
        AnalyticsHelper.logEvent2(LAYOUT_FINISH_TO_MY, "click")
        // Returns the incoming intent as the result data, so its extras go back to the caller with
        // code 2.
        setResult(2, intent)
        finish()
    }

    override fun onRefresh() {
        // Runs in lifecycleScope, so the work is cancelled with the activity; config reading and
        // JSON parsing happen on the IO dispatcher.
        lifecycleScope.launch {
            val data = withContext(Dispatchers.IO) {
                val json = RemoteConfigManager.getInstance().getString("community_data", "")
                // An empty config string makes Gson return null, which the elvis turns into an
                // empty list, so the grid then shows just the header.
                GsonBuilder().create().fromJson<ArrayList<String>>(json, object : TypeToken<ArrayList<String>>() {}.type)
                    ?: ArrayList()
            }
            // Shuffling on every load means the cell order changes each time.
            Collections.shuffle(data)
            completedAdapter.dataList.clear()
            completedAdapter.dataList.addAll(data)
            // The whole list is replaced, so the adapter is told the full data set changed.
            completedAdapter.notifyDataSetChanged()

            // The 200 ms wait lets the RecyclerView lay out; if position 0 is not yet bound or is
            // not a header holder, the safe cast yields null and no ads are requested.
            delay(200)
            (binding.recyclerView.findViewHolderForAdapterPosition(0) as? CompletedHeaderViewHolder)?.let {
                tryShowInterstitialAD(it.binding)
                loadNativeAd(it.binding)
            }
        }
    }

    private fun loadNativeAd(headerBinding: ItemCompletedHeaderBinding) {
        // Clears the container first so a second load does not stack ads.
        headerBinding.flAdContainer.removeAllViews()

        AdManager.loadNative(this, "home_native", object : AdEventListener() {
            override fun onAdLoaded(slotId: String) {
                // The ad is taken only if the slot reports ready.
                if (AdManager.isNativeReady(slotId)) {
                    val nativeAd = AdManager.getNativeAd(slotId)
                    onNativeAdLoaded(nativeAd, headerBinding)
                }
            }
        })
    }

    private fun onNativeAdLoaded(unifiedNativeAd: NativeAd<*>, headerBinding: ItemCompletedHeaderBinding) {
        // The two configs share one layout and view ids and differ only in platform; both are
        // handed to renderNative.
        val admobConfig = AdConfig
            .Builder(R.layout.ad_native_banner_2)
            .adPlatform("admob")
            .adViewId(R.id.ad_view)
            .callToActionId(R.id.ad_call_to_action)
            .headlineId(R.id.ad_headline)
            .mediaId(R.id.ad_media)
            .attributionId(R.id.ad_attribution)
            .build()

        val applovinConfig = AdConfig
            .Builder(R.layout.ad_native_banner_2)
            .adPlatform("applovin")
            .adViewId(R.id.ad_view)
            .callToActionId(R.id.ad_call_to_action)
            .headlineId(R.id.ad_headline)
            .mediaId(R.id.ad_media)
            .attributionId(R.id.ad_attribution)
            .build()

        val adsConfigList: MutableList<AdConfig> = ArrayList()
        adsConfigList.add(admobConfig)
        adsConfigList.add(applovinConfig)

        // A render exception is printed and swallowed; the button lookup below then finds nothing
        // and no animation starts.
        try {
            AdManager.renderNative(
                    headerBinding.flAdContainer.context,
                    unifiedNativeAd,
                    headerBinding.flAdContainer,
                    adsConfigList
                )
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val callToAction = headerBinding.flAdContainer.findViewById<AppCompatButton>(R.id.ad_call_to_action)
        callToAction?.let {
            // Replaces the stored animator on every load; onDestroy cancels the last one.
            animator = registerFloatingViewAnimator(it, true)
            it.text = "GO"
        }
    }

    private fun registerFloatingViewAnimator(view: View, animationEnabled: Boolean): ObjectAnimator {
        // Seven values over 1200 ms give six 200 ms steps: held at 0, up 15 px at 400 ms, back at
        // 600, up at 800, back at 1000, held to 1200, so the button bobs twice per endless cycle.
        val animator = ObjectAnimator.ofFloat(
            view, "translationY",
            0f, 0f, -15f, 0f, -15f, 0f, 0f
        )
        animator.duration = 1200
        animator.repeatCount = ObjectAnimator.INFINITE
        animator.interpolator = LinearInterpolator()
        if (animationEnabled) {
            animator.start()
        }
        return animator
    }

    private var animator: ObjectAnimator? = null

    /**
     * The ad is shown as soon as it loads and another is preloaded right away for the next call.
     * With a header, its Lottie animation plays after the ad closes or fails; with none, as from
     * onMakeMoreClick, those callbacks do nothing.
     */
    private fun tryShowInterstitialAD(headerBinding: ItemCompletedHeaderBinding? = null) {
        AdManager.loadInterstitial(this, "splash_interstitial", object : AdEventListener() {
            override fun onAdLoaded(adUnitId: String) {
                AdManager.showInterstitial(this@EmojisMakerCompletedActivity, adUnitId)
                AdManager.loadInterstitial(this@EmojisMakerCompletedActivity, "splash_interstitial", null)
            }

            override fun onAdClosed(adUnitId: String) {
                headerBinding?.lottieAnimationView?.playAnimation()
            }

            override fun onAdFailed(adUnitId: String?) {
                headerBinding?.lottieAnimationView?.playAnimation()
            }
        })
    }

    companion object {
        /**
         * Column count shared by the grid manager and the header span lookup.
         */
        const val SPAN_COUNT = 3
        const val ANIMATED = "animated"
        //calling by page
        private const val LAYOUT_FINISH = "finish"

        //finish much more
        private const val LAYOUT_FINISH_DOANOTHER = "finish_doanother"

        //finish home
        private const val LAYOUT_FINISH_HOME = "finish_home"

        //finish to my
        private const val LAYOUT_FINISH_TO_MY = "finish_to_my"

        //finish emoji
        private const val LAYOUT_FINISH_EMOJI = "finish_emoji"

        /**
         * Launches with request code 1 and puts the animated flag under ANIMATED; the result codes
         * set by this screen come back to the caller's onActivityResult.
         */
        fun start(activity: Activity, animated: Boolean) {
            val intent = Intent(activity, EmojisMakerCompletedActivity::class.java)
            intent.putExtra(ANIMATED, animated)
            activity.startActivityForResult(intent, 1)
        }
    }
}
