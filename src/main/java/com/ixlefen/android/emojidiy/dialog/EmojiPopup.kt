/*
 * Shows a full-screen popup that previews an emoji image, offers collect and share actions and
 * shows a native ad. showPreview is the entry point: it starts an ad request, shows the window
 * centred on the given root view, stores the file path and loads it into the preview with Glide.
 * The ad arrives later through the listener in requestNativeAd, which passes the loaded ad to
 * bindNativeAd to render into adsContainer. dismiss empties that container and destroys the stored
 * ad. The buttons pass the stored path or community data to the OnShowEmojiListener given at
 * construction.
 */
package com.ixlefen.android.emojidiy.dialog

import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import com.bumptech.glide.Glide
import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterInside
import com.ixlefen.android.emojidiy.R
import com.ixlefen.android.emojidiy.diy.EmojisMakerCompletedActivity
import com.ixlefen.android.emojidiy.home.community.CommunityData
import adloader.AdEventListener
import nativead.AdConfig
import nativead.NativeAd
import app.ads2.AdManager

/**
 * The constructor takes an Activity because the init block checks its concrete type to hide the ad
 * label and dividers.
 */
class EmojiPopup(private val context: Activity, onShowEmoji: OnShowEmojiListener) : PopupWindow() {
    private var contentView: View? = null

    private var actionLayout: RelativeLayout? = null

    private var ivPreview: ImageView? = null

    private var btCollect: ImageButton? = null

    private var btShare: ImageButton? = null
    /**
     * Set by showPreview. When it is non-empty, share sends it in place of community data.
     */
    private var imageUrl: String? = null

    private var onShowEmojiListener: OnShowEmojiListener? = null
    private var tvName: TextView? = null
    private var tvShare: TextView? = null
    private var tvAd: TextView? = null
    private var topDivider: View? = null
    private var bottomDivider: View? = null
    private var lMask: View? = null
    /**
     * The ad currently rendered in adsContainer, kept so that dismiss can destroy it.
     */
    private var nativeAd: NativeAd<*>? = null
    private var communityData: CommunityData? = null
    private var adsContainer: FrameLayout? = null

    init {
        val inflater: LayoutInflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        onShowEmojiListener = onShowEmoji

        // The layout is inflated without a parent, so the popup size is set by the width and
        // height assigned below, not by the root's XML layout params.
        contentView = inflater.inflate(R.layout.emoji_popup_action, null)

        contentView?.let {
            btCollect = it.findViewById(R.id.btn_collect)
            btShare = it.findViewById(R.id.btn_share)
            ivPreview = it.findViewById(R.id.iv_preview)
            actionLayout = it.findViewById(R.id.tv_actions)
            tvName = it.findViewById(R.id.tv_name)
            tvShare = it.findViewById(R.id.tv_share)
            tvAd = it.findViewById(R.id.tv_ad)
            topDivider = it.findViewById(R.id.tpv_divider)
            bottomDivider = it.findViewById(R.id.bpv_divider)
            lMask = it.findViewById(R.id.l_mask)
            adsContainer = it.findViewById(R.id.ad_container)
        }

        // Unlike share, collect leaves the popup open, and it does nothing while communityData is
        // null.
        btCollect?.setOnClickListener {
            communityData?.let { data ->
                onShowEmojiListener?.onCommunityDataClick(data)
            }
        }

        // Share prefers the file path: with imageUrl "a.gif" it calls onShowEmojiPath("a.gif"),
        // and with a null or empty path it falls back to community data; the popup is dismissed
        // either way.
        btShare?.setOnClickListener {
            if (!TextUtils.isEmpty(imageUrl)) {
                imageUrl?.let { onShowEmojiListener?.onShowEmojiPath(it) }
            } else {
                communityData?.let { onShowEmojiListener?.onShowCommunityData(it) }
            }
            dismiss()
        }

        setContentView(contentView)
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
        // The window does not take focus, so the tap listeners on actionLayout and lMask below are
        // the ways it is closed.
        isFocusable = false
        val colorDrawable = ColorDrawable(-0x34000000)
        setBackgroundDrawable(colorDrawable)
        actionLayout?.isFocusable = true
        actionLayout?.isFocusableInTouchMode = true
        actionLayout?.setOnClickListener {
            dismiss()
        }
        lMask?.setOnClickListener {
            dismiss()
        }
        // On the completed screen only the dividers and the ad label are hidden; showPreview still
        // requests and shows the ad container.
        if (context is EmojisMakerCompletedActivity) {
            topDivider?.visibility = View.GONE
            bottomDivider?.visibility = View.GONE
            tvAd?.visibility = View.GONE
        }
    }

    /**
     * The rendered ad views are removed from the container before the ad object is destroyed and
     * the window closes.
     */
    override fun dismiss() {
        adsContainer?.removeAllViews()
        nativeAd?.destroy()
        super.dismiss()
    }

    /**
     * A null ad hides the container and returns early. Otherwise the ad is stored for dismiss and
     * rendered with two configs that share the same layout and view ids and differ only in their
     * platform string.
     */
    private fun bindNativeAd(admNativeAd: NativeAd<*>?) {
        nativeAd = admNativeAd
        if (admNativeAd == null) {
            adsContainer?.visibility = View.GONE
            return
        }

        val adConfigAdm =
            AdConfig.Builder(R.layout.emoji_ad_native)
                .setPlatform("admob")
                .setAdViewId(R.id.native_ad_view)
                .setCallToActionId(R.id.native_ad_call_to_action)
                .setIconId(R.id.native_ad_icon)
                .setTitleId(R.id.native_ad_title)
                .setMediaId(R.id.native_ad_media)
                .build()

        val adConfigMax =
            AdConfig.Builder(R.layout.emoji_ad_native)
                .setPlatform("applovin")
                .setAdViewId(R.id.native_ad_view)
                .setCallToActionId(R.id.native_ad_call_to_action)
                .setIconId(R.id.native_ad_icon)
                .setTitleId(R.id.native_ad_title)
                .setMediaId(R.id.native_ad_media)
                .build()

        val configList = ArrayList<AdConfig>()
        configList.add(adConfigAdm)
        configList.add(adConfigMax)

        AdManager.renderNative(
            adsContainer!!.context,
            nativeAd,
            adsContainer!!,
            configList
        )

        // The call-to-action button is looked up after rendering and its text replaced; if
        // rendering produced no such view, the lookup returns null and the text step is skipped.
        val callToActionBtn = adsContainer?.findViewById<AppCompatButton>(R.id.native_ad_call_to_action)

        callToActionBtn?.text = "GO"

        adsContainer?.visibility = View.VISIBLE
    }

    /**
     * The container is shown and emptied before the "home_native" load starts; a failed load hides
     * it, and a loaded ad is bound only when isNativeReady confirms it for that ad unit.
     */
    private fun requestNativeAd() {
        adsContainer?.visibility = View.VISIBLE
        adsContainer?.removeAllViews()
        AdManager.loadNative(context, "home_native", object : AdEventListener() {
            override fun onAdFailed(adError: String?) {
                super.onAdFailed(adError)
                adsContainer?.visibility = View.GONE
            }

            override fun onAdLoaded(adUnit: String) {
                super.onAdLoaded(adUnit)
                if (AdManager.isNativeReady(adUnit)) {
                    val admNativeAd: NativeAd<*>? = AdManager.getNativeAd(adUnit)
                    bindNativeAd(admNativeAd)
                }
            }
        })
    }

    /**
     * The window is shown before the image loads, so if ivPreview is null the popup stays open
     * with an empty preview.
     */
    fun showPreview(root: View, filePath: String?) {
        requestNativeAd()
        showAtLocation(root, Gravity.CENTER, 0, 0)
        imageUrl = filePath
        // The suffix check is case-sensitive: "x.gif" is true, "x.GIF" is false and a null path is
        // false. Only matches skip Glide's disk cache; other files use its default strategy.
        val isGif = filePath?.endsWith(".gif") ?: false
        val target = ivPreview ?: return
        val context = target.context ?: return
        var requestBuilder = Glide.with(context)
            .load(imageUrl)
            .optionalTransform(WebpDrawable::class.java, WebpDrawableTransformation(CenterInside()))
            .override(target.width, target.height)

        if (isGif) {
            requestBuilder = requestBuilder
                .diskCacheStrategy(DiskCacheStrategy.NONE)
        }
        requestBuilder
            .into(target)
    }

    /**
     * Implemented by the caller; each method gets the data for one button path in the popup.
     */
    interface OnShowEmojiListener {
        fun onShowEmojiPath(filePath: String)

        fun onShowCommunityData(communityData: CommunityData)

        fun onCommunityDataClick(communityData: CommunityData)
    }
}
