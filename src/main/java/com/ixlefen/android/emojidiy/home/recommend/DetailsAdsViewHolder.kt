/*
 * Fills an ad row with a native ad each time it is bound. bind requests the "home_native" slot
 * from AdManager; a failure or an empty slot clears and hides the container. A loaded ad is kept
 * in mADMNativeAD and rendered into the container with one layout per ad network, and the next ad
 * is then requested. The install button is relabeled, and for ads whose class name lacks
 * "facebook" it bobs under an endless animator. The owner must call destory to stop that animator
 * and destroy the ad.
 */
package com.ixlefen.android.emojidiy.home.recommend

import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.RecyclerView
import adloader.AdEventListener
import app.ads2.AdManager
import com.ixlefen.android.emojidiy.R
import com.ixlefen.android.emojidiy.databinding.ItemRecommendDetailsAdsBinding
import com.ixlefen.android.emojidiy.pack.data.model.StickerResource
import nativead.AdConfig
import nativead.NativeAd

class DetailsAdsViewHolder(
    val activity: EmojiPackDetailsActivity,
    val listener: DetailsShareListener,
    val binding: ItemRecommendDetailsAdsBinding
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * The last ad rendered here, kept so destory can release it.
     */
    private var mADMNativeAD: NativeAd<*>? = null
    private var animator: ObjectAnimator? = null

    init {
        itemView.setOnClickListener { listener.onAds() }
    }

    fun bind(position: Int, data: StickerResource) {
        val adsContainer = binding.flAdsContainer
        loadNativeAd(adsContainer)
    }

    private fun hideAdsContainer() {
        binding.flAdsContainer.removeAllViews()
        // GONE removes the row's ad space from the layout, unlike INVISIBLE.
        binding.flAdsContainer.visibility = View.GONE
    }

    private fun showAdsContainer() {
        // Clears the previous ad's views before a new one is rendered into the container.
        binding.flAdsContainer.removeAllViews()
        binding.flAdsContainer.visibility = View.VISIBLE
    }


    private fun loadNativeAd(adContainer: FrameLayout) {
        AdManager.loadNative(activity, "home_native", object : AdEventListener() {
            override fun onAdFailed(slotId: String) {
                super.onAdFailed(slotId)
                hideAdsContainer()
            }

            override fun onAdLoaded(slotId: String) {
                super.onAdLoaded(slotId)
                // The listener only signals the slot; the ad itself is read back from AdManager.
                val any = AdManager.getNativeAd(slotId)
                if (any != null) {
                    onNativeAdLoaded(any, adContainer)
                    // Preload the next ad for this slot
                    AdManager.loadNative(activity, slotId, null)
                } else {
                    hideAdsContainer()
                }
            }
        })
    }

    private fun onNativeAdLoaded(mADMNativeAD: NativeAd<*>?, layout: FrameLayout) {
        this.mADMNativeAD = mADMNativeAD

        if (mADMNativeAD == null) {
            hideAdsContainer()
            return
        }

        showAdsContainer()

        // Two layouts that share the same view ids, each tagged by network name; renderNative gets
        // both, and the button is then found by the shared R.id.ad_button.
        val admobConfig = AdConfig.Builder(R.layout.sticker_native_ad_admob).network("admob")
            .mediaId(R.id.content_imageview)
            .buttonId(R.id.ad_button)
            .headlineId(R.id.title_textview)
            .bodyId(R.id.text_textview)
            .iconId(R.id.icon_imageview)
            .build()

        val applovinConfig = AdConfig.Builder(R.layout.sticker_native_ad_applovin).network("applovin")
            .mediaId(R.id.content_imageview)
            .buttonId(R.id.ad_button)
            .headlineId(R.id.title_textview)
            .bodyId(R.id.text_textview)
            .iconId(R.id.icon_imageview)
            .build()

        val configs = ArrayList<AdConfig>()
        configs.add(admobConfig)
        configs.add(applovinConfig)
        AdManager.renderNative(layout.context, this.mADMNativeAD, layout, configs)
        val btnInstall = layout.findViewById<AppCompatButton>(R.id.ad_button)
        // If the ad or its inner ad is null, the class string reads "null", so the button still
        // animates.
        if (!this.mADMNativeAD?.ad?.javaClass.toString().contains("facebook")) {
            animator = registerFloatingViewAnimator(btnInstall, true)
        }
        btnInstall.text = "GO"
    }

    private fun registerFloatingViewAnimator(view: View, isFloated: Boolean): ObjectAnimator {
        val animationDuration = 600
        val shakeRatio = 15f
        // Seven keyframes over 1200 ms fall 200 ms apart: rest, rise 15 px, drop, rise again,
        // drop, rest, which gives two hops per cycle.
        val animator = ObjectAnimator.ofFloat(view, "translationY", 0f, 0f, -shakeRatio, 0f, -shakeRatio, 0f, 0f)
        animator.duration = (2 * animationDuration).toLong()
        animator.repeatCount = ObjectAnimator.INFINITE
        animator.interpolator = LinearInterpolator()
        if (isFloated) {
            animator.start()
        }
        return animator
    }

    fun destory() {
        // Listeners are removed before cancel so none of them is notified by the cancel; the ad is
        // destroyed last.
        animator?.removeAllUpdateListeners()
        animator?.removeAllListeners()
        animator?.cancel()
        mADMNativeAD?.destroy()
    }
}
