/*
 * Drives the header row at the top of the community list. The row holds a banner that opens the
 * emoji maker, a retry control that restarts the fragment's refresh, and a native ad slot. Each
 * bind sets the empty-state views from the adapter's item count, positions the create label after
 * layout, and requests the "home_native" ad unless the user is subscribed. When the ad loads, it
 * is rendered into the placeholder with one layout per network name, and its call-to-action button
 * gets a repeating bobbing animation.
 */
package com.ixlefen.android.emojidiy.home.community

import adloader.AdEventListener
import app.ads2.AdManager
import app.analytics.NewTracker
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ixlefen.android.emojidiy.MainApplication
import com.ixlefen.android.emojidiy.R
import com.ixlefen.android.emojidiy.billing.BillingRepository
import com.ixlefen.android.emojidiy.databinding.ItemCommunityHeaderBinding
import com.ixlefen.android.emojidiy.diy.EmojisMakerActivity
import java.lang.ref.WeakReference
import nativead.AdConfig
import nativead.NativeAd

class CommunityHeaderViewHolder(
    val adapter: CommunityAdapter,
    val fragment: Fragment,
    val listener: CommunityItemClickListener,
    val binding: ItemCommunityHeaderBinding
) :
    RecyclerView.ViewHolder(binding.root) {
    private var mADMNativeAD: NativeAd<Any>? = null

    init {
        // Records the entry with the tracker before launching the maker activity.
        binding.ivCommunityHeader.setOnClickListener {
            NewTracker.instance.trackEnter()
            EmojisMakerActivity.launch(fragment.requireActivity())
        }
        binding.tvPageRetry.setOnClickListener {
            // Retry works only when the fragment implements OnRefreshListener; otherwise the click
            // does nothing.
            val communityFragment = fragment as? SwipeRefreshLayout.OnRefreshListener
            communityFragment?.onRefresh()
        }
    }

    private fun onNativeAdLoaded(nativeAd: NativeAd<Any>?) {
        mADMNativeAD = nativeAd
        // With no ad, the placeholder is hidden instead of being left empty.
        if (mADMNativeAD == null) {
            binding.flAdsPlaceholder.visibility = View.GONE
            return
        }
        val admobConfig: AdConfig = AdConfig.Builder(R.layout.home_native_ad_layout_2)
            .setNetwork("admob")
            .setMediaViewId(R.id.native_ad_media)
            .setCallToActionId(R.id.native_ad_call_to_action)
            .setTitleId(R.id.native_ad_title)
            .setBodyId(R.id.native_ad_body)
            .setIconId(R.id.native_ad_icon)
            .build()
        val applovinConfig: AdConfig = AdConfig.Builder(R.layout.home_native_ad_layout_3)
            .setNetwork("applovin")
            .setMediaViewId(R.id.native_ad_media)
            .setCallToActionId(R.id.native_ad_call_to_action)
            .setTitleId(R.id.native_ad_title)
            .setBodyId(R.id.native_ad_body)
            .setIconId(R.id.native_ad_icon)
            .build()
        val configs: MutableList<AdConfig> = ArrayList()
        configs.add(admobConfig)
        configs.add(applovinConfig)
        AdManager.renderNative(binding.flAdsPlaceholder.context, mADMNativeAD, binding.flAdsPlaceholder, configs)
        // The button exists only after renderNative inflates the layout; when it is found, it
        // starts bobbing and is relabelled.
        val button1 = binding.flAdsPlaceholder.findViewById<AppCompatButton>(R.id.native_ad_call_to_action)
        if (button1 != null) {
            registerFloatingViewAnimator(button1, true)
            button1.text = "GO"
        }
        binding.flAdsPlaceholder.visibility = View.VISIBLE
    }

    private fun refreshAd() {
        // Subscribers get no ad request at all, and the slot stays hidden.
        if (BillingRepository.getInstance(MainApplication.appContext).isSubscribed()) {
            binding.flAdsPlaceholder.visibility = View.GONE
            return
        }
        AdManager.loadNative(
            fragment.requireActivity(), "home_native", WeakReference(object :
                AdEventListener() {
                override fun onAdLoaded(slot: String) {
                    super.onAdLoaded(slot)
                    // The container is shown and emptied before rendering so an earlier ad does
                    // not remain under the new one.
                    binding.flAdsPlaceholder.visibility = View.VISIBLE
                    binding.flAdsPlaceholder.removeAllViews()
                    if (AdManager.isNativeReady(slot)) {
                        onNativeAdLoaded(AdManager.getNativeAd(slot))
                    }
                }
            }).get()
        )
    }

    private fun registerFloatingViewAnimator(view: View, isStop: Boolean) {
        // Seven keyframes spread over 1200 ms, each step taking 200 ms: the view rests, rises 15
        // px, drops, rises again, drops and rests, and the cycle repeats forever.
        val objectAnimator = ObjectAnimator.ofFloat(
            view,
            "translationY",
            0f, 0f, -15f, 0f, -15f, 0f, 0f
        )
        objectAnimator.duration = 2 * 600L
        objectAnimator.repeatCount = ValueAnimator.INFINITE
        objectAnimator.start()
    }

    fun bind(position: Int) {
        // The status text and retry control show only while the list is short, at 10 items or
        // fewer with the header included; at 11 items they are hidden.
        val state = if (adapter.itemCount > 10) View.GONE else View.VISIBLE
        binding.tvPageState.visibility = state
        binding.tvPageRetry.visibility = state

        // The 100 ms delay gives the header image time to be measured, and the label's top margin
        // becomes half its height, so 240 px gives 120 px; an image not yet measured gives a
        // margin of 0.
        binding.tvCommunityCreateEmoji.postDelayed({
            val params = binding.tvCommunityCreateEmoji.layoutParams as ViewGroup.MarginLayoutParams
            params.topMargin = binding.ivCommunityHeader.measuredHeight / 2
            binding.tvCommunityCreateEmoji.layoutParams = params
        }, 100L)
        refreshAd()
    }

}
