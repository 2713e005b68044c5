/*
 * Shows a native ad inside a list row. Binding draws a tinted placeholder sized from the screen
 * height and asks AdManager to load the "home_native" slot. When the slot reports it has loaded,
 * the placeholder is replaced with a rendered ad. The rendering is given two layouts, one tagged
 * admob and one tagged applovin, and both use the same view ids. The holder keeps the last ad it
 * received in a field, and each bind starts a new load.
 */
package com.ixlefen.android.emojidiy.home.community

import adloader.AdEventListener
import app.ads2.AdManager
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.ixlefen.android.emojidiy.R
import com.ixlefen.android.emojidiy.databinding.ItemAdsBinding
import com.ixlefen.android.emojidiy.home.ItemClickListener
import app.util.DisplaySettings
import nativead.AdConfig
import nativead.NativeAd

class AdsViewHolder(
    val fragment: Fragment,
    listener: ItemClickListener<CommunityData>,
    val binding: ItemAdsBinding
) :
    RecyclerView.ViewHolder(binding.root) {
    val listener: ItemClickListener<CommunityData> = listener
    /**
     * Holds the last native ad passed to onNativeAdLoaded; it is overwritten on every callback,
     * including with null.
     */
    private var mADMNativeAD: NativeAd<Any>? = null
    private fun onNativeAdLoaded(nativeAd: NativeAd<Any>?) {
        mADMNativeAD = nativeAd
        // A null ad returns early and leaves the placeholder from refreshAd in place.
        if (mADMNativeAD == null) {
            return
        }
        // Removes the placeholder added by refreshAd so the rendered ad is the container's only
        // content.
        binding.flAdsContainer.removeAllViews()
        val admobConfig: AdConfig = AdConfig.Builder(R.layout.home_native_ad_layout_1)
            .setNetwork("admob")
            .setMediaViewId(R.id.native_ad_media)
            .setCallToActionId(R.id.native_ad_call_to_action)
            .setTitleId(R.id.native_ad_title)
            .setBodyId(R.id.native_ad_body)
            .setIconId(R.id.native_ad_icon)
            .build()
        val applovinConfig: AdConfig = AdConfig.Builder(R.layout.home_native_ad_layout_4)
            .setNetwork("applovin")
            .setMediaViewId(R.id.native_ad_media)
            .setCallToActionId(R.id.native_ad_call_to_action)
            .setTitleId(R.id.native_ad_title)
            .setBodyId(R.id.native_ad_body)
            .setIconId(R.id.native_ad_icon)
            .build()
        // Holds one config per network name, passed together so renderNative receives both
        // layouts.
        val configs: MutableList<AdConfig> = ArrayList()
        configs.add(admobConfig)
        configs.add(applovinConfig)
        AdManager.renderNative(binding.flAdsContainer.context,
                mADMNativeAD,
                binding.flAdsContainer,
                configs
            )
        // This lookup happens after rendering because the container was just cleared, so the
        // button exists only if the ad layout provides it; the safe call skips the relabel when it
        // is absent.
        val button1 = binding.flAdsContainer.findViewById<TextView>(R.id.native_ad_call_to_action)
        button1?.text = "GO"
    }

    private fun refreshAd() {
        val context = binding.flAdsContainer.context
        binding.flAdsContainer.removeAllViews()

        // Placeholder background shown until the native ad arrives
        val bgView = View(context).apply {
            setBackgroundColor(ContextCompat.getColor(context, R.color.color_f8f8f8))
        }
        // Both sizes are fractions of DisplaySettings.maxHeight. For example, a max height of
        // 1620 gives a height of 920 and a top margin of 165.
        val height = 184.0 / 324 * DisplaySettings.maxHeight
        val marginTop = 33.0 / 324 * DisplaySettings.maxHeight
        binding.flAdsContainer.addView(
            bgView,
            FrameLayout.LayoutParams(-1, height.toInt()).apply {
                topMargin = marginTop.toInt()
            }
        )

        AdManager.loadNative(
            fragment.requireActivity(), "home_native",
            object : AdEventListener() {
                override fun onAdLoaded(slot: String) {
                    // The ad is taken only when the slot is also ready; otherwise nothing changes
                    // and the placeholder stays.
                    if (AdManager.isNativeReady(slot)) {
                        onNativeAdLoaded(AdManager.getNativeAd(slot))
                    }
                }
            }
        )
    }

    /**
     * The position is not used; every bind clears the container and requests a fresh ad.
     */
    fun bind(position: Int) {
        refreshAd()
    }

}
