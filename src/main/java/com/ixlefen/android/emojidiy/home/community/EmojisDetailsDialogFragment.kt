/*
 * A full-screen dialog that pages through CommunityData with a ViewPager2, offering close, like
 * and download buttons plus a native ad slot. On the first showing ever, a chained guide animation
 * runs: rotation here, then GuideFadeListener, then ButtonScaleListener, then GuideHideListener
 * and GuideEndListener. GuideEndListener clears `guide` and calls refreshAd. Page selection sets
 * `showAds` and triggers refreshAd, whose load path renders via onNativeAdLoaded and then calls
 * adapterUI. Screen density is copied between resources and DisplaySettings. The copy goes into
 * DisplaySettings on attach and in ButtonContext.release, and back into resources before
 * like/download callbacks and in onDestroyView.
 */
package com.ixlefen.android.emojidiy.home.community

import adloader.AdEventListener
import app.ads2.AdManager
import app.analytics.Analytics
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Dialog
import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.ixlefen.android.emojidiy.MainApplication
import com.ixlefen.android.emojidiy.R
import com.ixlefen.android.emojidiy.billing.BillingRepository
import com.ixlefen.android.emojidiy.databinding.DialogEmojisDetailsBinding
import com.ixlefen.android.emojidiy.dialog.BaseDialogFragment
import com.ixlefen.android.emojidiy.home.ItemClickListener
import nativead.AdConfig
import nativead.NativeAd
import app.util.DisplaySettings
import app.util.SystemUtils
import kotlin.math.abs

class EmojisDetailsDialogFragment:BaseDialogFragment(),ItemClickListener<CommunityData> {
    private var mADMNativeAD: NativeAd<*>?=null
    var onButtonClickListener: OnButtonClickListener? = null
    /**
     * Written by onPageSelected and read when an ad arrives later. An ad that loads after the user
     * moves to an ad-slot page, or while subscribed, is therefore hidden.
     */
    private var showAds=false
    private var animator: ObjectAnimator? = null
    /**
     * Holds page positions as strings, so revisiting a page is counted once. Its size is what gets
     * logged on close.
     */
    private val itemVisibleCount = HashSet<String>()
    /**
     * True while the first-run guide animates. While it is true, onPageSelected neither shows the
     * buttons nor requests an ad.
     */
    var guide=false
    override fun dialogSize() {
        val displayMetrics = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)
        // Sizes the window to the full display in pixels, taken from the activity's default
        // display.
        dialog?.window?.setLayout(displayMetrics.widthPixels, displayMetrics.heightPixels)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Snapshots the current resource density values into DisplaySettings before any view is
        // built.
        applyDisplayMetrics(resources)
    }
    /**
     * Ensures adapterUI registers AdsLayoutListener only once, even though both ad errors and ad
     * loads call it.
     */
    private var init=true
    private fun adapterUI(binding: DialogEmojisDetailsBinding) {
        if(!init){
            return
        }
        init=false

        //界面适配
        binding.flDetailsAds.viewTreeObserver.addOnGlobalLayoutListener(
            AdsLayoutListener(binding, this@EmojisDetailsDialogFragment)
        )
    }
    /**
     * Returns early when detached, because the ad loader needs an activity. An ad error still runs
     * adapterUI so the layout adapts without an ad. A load event renders only if the manager
     * reports the ad as ready.
     */
    fun refreshAd(binding: DialogEmojisDetailsBinding){
        if (activity== null){
            return
        }
        //刷新广告
        // 先判断Native广告是否准备好
        AdManager.loadNative(requireActivity(),"home_native",object:AdEventListener(){
            override fun onAdError(adKey: String?) {
                super.onAdError(adKey)
                adapterUI(binding)
            }
            override fun onAdLoaded(adKey: String) {
                if(AdManager.isNativeReady(adKey)) {
                    val nativeAd =  AdManager.getNativeAd(adKey)
                    onNativeAdLoaded(binding,nativeAd)
                }
            }
        })
    }
    /**
     * Keeps the latest ad but shows it only while the current page allows ads. Otherwise the frame
     * goes INVISIBLE, which keeps its space, and both paths then run adapterUI.
     */
    private fun onNativeAdLoaded(binding: DialogEmojisDetailsBinding,nativeAd: NativeAd<*>) {
        mADMNativeAD=nativeAd
        if(mADMNativeAD!=null && showAds){
            binding.flDetailsAds.visibility = View.VISIBLE
            binding.flDetailsAds.removeAllViews()
            // Two configs share one layout and one set of view ids, one per ad network.
            // renderNative receives both.
            val admobConfig = AdConfig.Builder(R.layout.native_detail)
                .setNetwork("admob")
                .setMediaId(R.id.ad_media_view)
                .setCtaId(R.id.ad_download_btn)
                .setIconId(R.id.ad_app_cov_img)
                .setBodyId(R.id.ad_rec_details)
                .setTitleId(R.id.ad_recommend_name)
                .build()
            val applovinConfig=AdConfig.Builder(R.layout.native_detail)
                .setNetwork("applovin")
                .setMediaId(R.id.ad_media_view)
                .setCtaId(R.id.ad_download_btn)
                .setIconId(R.id.ad_app_cov_img)
                .setBodyId(R.id.ad_rec_details)
                .setTitleId(R.id.ad_recommend_name)
                .build()
            val configs=ArrayList<AdConfig>()
            configs.add(admobConfig)
            configs.add(applovinConfig)
            AdManager.renderNative(binding.flDetailsAds.context,mADMNativeAD,binding.flDetailsAds,configs)
            // Cancels any earlier bobbing animation before starting a new one, so repeated renders
            // never stack animators on the call-to-action button.
            var ctaBtn = binding.flDetailsAds.findViewById<AppCompatButton>(R.id.ad_download_btn)
            if (ctaBtn != null) {
                animator?.cancel()
                animator = registerFloatingViewAnimator(ctaBtn)
                ctaBtn.text = "GO"
            }
            // Runs after rendering, so it resizes the freshly inflated ad views.
            DisplaySettings.resizeAdViews(binding.flDetailsAds)
        }else{
            binding.flDetailsAds.visibility = View.INVISIBLE
        }
        adapterUI(binding)
    }
    private fun registerFloatingViewAnimator(view: View): ObjectAnimator {
        // The seven keyframes are spaced evenly over 1200ms, about 200ms apart. This gives two
        // 15px upward hops with pauses, repeated without end until onDestroyView cancels it.
        return ObjectAnimator.ofFloat(view, "translationY", 0f, 0f, -15f, 0f, -15f, 0f, 0f).apply {
            duration = 1200
            repeatCount = ValueAnimator.INFINITE
            start()
        }
    }



    override fun onItemClick(data: CommunityData) {}
    /**
     * 对话框按钮点击回调接口
     */
    interface OnButtonClickListener {
        fun onCloseClick()
        fun onLikeClick(buttonContext: ButtonContext, communityData: CommunityData, adapter: RecyclerView.Adapter<*>)
        fun onDownloadClick(buttonContext: ButtonContext, communityData: CommunityData, adapter: RecyclerView.Adapter<*>)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // If no list was passed, this is null, and the `list!!` below throws.
        val list = arguments?.getParcelableArrayList<CommunityData>(ARGS_EMOJIS)
        val dialog = Dialog(requireContext(), R.style.FullScreenDialogStyle)
        val binding: DialogEmojisDetailsBinding = DataBindingUtil.inflate(
            LayoutInflater.from(requireContext()),
            R.layout.dialog_emojis_details,
            null,
            false
        )
        dialog.setContentView(binding.root)
        dialog.setCancelable(false) // disable back key
        dialog.setCanceledOnTouchOutside(false) // disable outside touch
        // Back is routed to the close button so that analytics, dismissal and onCloseClick run
        // exactly as for a tap.
        dialog.setOnKeyListener { _, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                binding.ivDetailsClose.performClick()
                return@setOnKeyListener true
            }
            false
        }

        // Both action buttons are forced to 46dp using the density stored in DisplaySettings.
        val buttonSize = (46 * DisplaySettings.density).toInt()
        binding.ivDetailsLike.apply {
            layoutParams = layoutParams.apply {
                width = buttonSize
                height = buttonSize
            }
        }
        binding.ivDetailsDownload.apply {
            layoutParams = layoutParams.apply {
                width = buttonSize
                height = buttonSize
            }
        }

        // The flag defaults to true and is cleared immediately. The guide therefore plays only on
        // the first showing, even if that dialog is closed mid-animation.
        if (SystemUtils.getPreferenceBoolean(context, TAG_EMOJIS_DETAILS_DIALOG, true)) {
            SystemUtils.setPreferenceBoolean(context, TAG_EMOJIS_DETAILS_DIALOG, false)
            binding.ivDetailsGuide.visibility = View.VISIBLE
            binding.tvDetailsGuide.visibility = View.VISIBLE
            binding.ivDetailsLike.visibility = View.INVISIBLE
            binding.ivDetailsDownload.visibility = View.INVISIBLE
            guideAnim(binding)
        } else {
            binding.ivDetailsGuide.visibility = View.INVISIBLE
            binding.tvDetailsGuide.visibility = View.INVISIBLE
            binding.ivDetailsLike.visibility = View.VISIBLE
            binding.ivDetailsDownload.visibility = View.VISIBLE
        }

        // Records the pager height into DisplaySettings once after the first layout.
        binding.flDetailsAds.viewTreeObserver.addOnGlobalLayoutListener(LayoutHeightListener(binding))
        val emojisDetailsAdapter = EmojisDetailsAdapter(this@EmojisDetailsDialogFragment, this@EmojisDetailsDialogFragment)
        binding.rvDetailsEmojis.apply {
            offscreenPageLimit = 1
            emojisDetailsAdapter.dataList.addAll(list!!)
            adapter = emojisDetailsAdapter
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {

                // Subscribers count every page and never see ads. For others, positions 4, 9, 14
                // and so on are treated as ad slots: the buttons and ad frame are hidden and the
                // page is not counted. Any other page is counted, and the buttons reappear unless
                // the guide is running. An ad is then requested only if none is visible and the
                // guide is not running, because GuideEndListener requests it after the guide.
                override fun onPageSelected(position: Int) {
                    if(BillingRepository.getInstance(MainApplication.appContext).isSubscribed()){
                        //购买后不展示广告
                        itemVisibleCount.add(position.toString())
                        showAds=false
                        binding.flDetailsAds.visibility = View.INVISIBLE
                        return
                    }
                    //加一个动态广告位
                    if (position % 5 == 4) {
                        binding.ivDetailsLike.visibility = View.INVISIBLE
                        binding.ivDetailsDownload.visibility = View.INVISIBLE


                        showAds=false
                        binding.flDetailsAds.visibility = View.INVISIBLE
                        return
                    }else{
                        itemVisibleCount.add(position.toString())


                    }
                    if (!guide){
                        binding.ivDetailsLike.visibility = View.VISIBLE
                        binding.ivDetailsDownload.visibility = View.VISIBLE
                    }

                    showAds=true
                    //广告没有显示出来
                    if(binding.flDetailsAds.visibility!=View.VISIBLE){
                        if(!guide){
                            refreshAd(binding)
                        }
                    }
                }
            })

            // Pages with position below 1 scale by 0.8 + (1 - |position|) * 0.2. The centred page
            // (0) is at 1.0, and a half-offset page (±0.5) is at 0.9. Positions of 1 and above
            // stay at 0.8.
            setPageTransformer { page, position ->
                val minScale = 0.8f
                val maxScale = 1.0f

                if (position < 1) {
                    val scaleFactor = minScale + (1 - abs(position)) * (maxScale - minScale)
                    page.scaleX = scaleFactor
                    page.scaleY = scaleFactor
                } else {
                    page.scaleX = minScale
                    page.scaleY = minScale
                }
            }
        }

        binding.ivDetailsClose.setOnClickListener { view ->
            Analytics.initialize()
            // Logs the number of distinct pages seen, then dismisses and notifies the listener.
            Analytics.logEvent(itemVisibleCount.size,"community_recommend_emoji")
            dismissAllowingStateLoss()
            onButtonClickListener?.onCloseClick()
        }
        binding.ivDetailsLike.setOnClickListener { view ->
            view.isEnabled = false
            // Pushes the stored density values back into the pager's resources before the callback
            // uses them.
            restoreDisplayMetrics(binding.rvDetailsEmojis.resources)
            val position = binding.rvDetailsEmojis.currentItem
            // every fifth page is an ad page, so skip those when mapping to the data list
            val realPosition=position-position/5
            onButtonClickListener?.onLikeClick(
                ButtonContext(binding.rvDetailsEmojis.resources, view),
                list!![if(BillingRepository.getInstance(MainApplication.appContext).isSubscribed()) position else realPosition],
                emojisDetailsAdapter
            )
        }

        binding.ivDetailsDownload.setOnClickListener { view ->
            view.isEnabled = false
            restoreDisplayMetrics(binding.rvDetailsEmojis.resources)
            val position = binding.rvDetailsEmojis.currentItem
            // Same index mapping as the like button, for example position 5 maps to data item 4.
            val realPosition=position-position/5
            onButtonClickListener?.onDownloadClick(
                ButtonContext(binding.rvDetailsEmojis.resources, view),
                list!![if(BillingRepository.getInstance(MainApplication.appContext).isSubscribed()) position else realPosition],
                emojisDetailsAdapter
            )
        }
        return dialog
    }
    /**
     * Gives click handlers a way to undo the click's side effects. release() re-reads density from
     * the resources into DisplaySettings and re-enables the tapped button.
     */
    class ButtonContext(private val resources: Resources, private val view: View) {
        fun release() {
            applyDisplayMetrics(resources)
            view.isEnabled = true
        }
    }


    /**
     * Sets guide mode and pivots the hand image at (32dp, 64dp). It rocks 0→30→0→-20→0 degrees
     * over 800ms. With repeatCount 2 it plays three times, about 2400ms in total, before
     * GuideFadeListener continues the chain.
     */
    private fun guideAnim(binding: DialogEmojisDetailsBinding) {
        guide=true
        val guideView = binding.ivDetailsGuide
        guideView.pivotX =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32f, guideView.context.resources.displayMetrics)
        guideView.pivotY =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64f, guideView.context.resources.displayMetrics)
        ObjectAnimator.ofFloat(guideView, View.ROTATION, 0f, 30f, 0f, -20f, 0f).apply {
            duration = 800
            repeatCount = 2
            repeatMode = ValueAnimator.RESTART
            addListener(GuideFadeListener(guideView, binding, this@EmojisDetailsDialogFragment))
            start()
        }
    }

    override fun onDestroyView() {
        // Writes the stored density back into resources before the view goes away, then stops the
        // call-to-action animation.
        restoreDisplayMetrics(resources)
        super.onDestroyView()

        animator?.cancel()
        animator =null
    }

    companion object {
        private const val TAG_EMOJIS_DETAILS_DIALOG = "emojis_details_dialog"
        private const val ARGS_EMOJIS = "emojis"

        private fun createFragment(list: ArrayList<CommunityData>?) = EmojisDetailsDialogFragment().apply {
            arguments = Bundle().apply {
                putParcelableArrayList(ARGS_EMOJIS, list)
            }
        }

        /**
         * The listener is set before showing, so handlers exist from the first click. The default
         * tag is the same string as the first-run preference key.
         */
        fun show(fragmentManager: FragmentManager, list: ArrayList<CommunityData>?, cancelListener: OnButtonClickListener? = null, tag: String = TAG_EMOJIS_DETAILS_DIALOG) {
            createFragment(list).apply {
                onButtonClickListener = cancelListener
            }.showAllowingStateLoss(fragmentManager, tag)
        }

        /**
         * Copies density, scaledDensity and densityDpi from resources into DisplaySettings. It is
         * the inverse of restoreDisplayMetrics below.
         */
        fun applyDisplayMetrics(resources: Resources) {
            val displayMetrics = resources.displayMetrics
            DisplaySettings.density = displayMetrics.density
            DisplaySettings.scaledDensity = displayMetrics.scaledDensity
            DisplaySettings.densityDpi = displayMetrics.densityDpi
        }

        /**
         * Overwrites the given resources' display metrics with the values held in DisplaySettings.
         */
        fun restoreDisplayMetrics(resources: Resources) {
            val displayMetrics = resources.displayMetrics
            displayMetrics.density = DisplaySettings.density
            displayMetrics.scaledDensity = DisplaySettings.scaledDensity
            displayMetrics.densityDpi = DisplaySettings.densityDpi
        }
    }
}
