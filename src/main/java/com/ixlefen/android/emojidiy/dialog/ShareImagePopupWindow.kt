/*
 * Shows a full-screen popup that previews an image file and offers save, delete, upload, share,
 * keyboard and WhatsApp actions, each reported to a ShareActionListener supplied by the host.
 * show() does the per-image work: it starts a native ad load, records the path, loads the preview
 * with Glide, chooses which action frames are visible from the path and the type argument, and
 * displays the window centered over the anchor. Most buttons call the listener and then dismiss.
 * The share button instead swaps the button row for a sharing layout, and tapping the overlay
 * restores the row and closes. dismiss() clears and destroys the bound ad.
 */
package com.ixlefen.android.emojidiy.dialog

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope

import com.bumptech.glide.Glide
import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterInside
import com.ixlefen.android.emojidiy.MainApplication
import com.ixlefen.android.emojidiy.R
import com.ixlefen.android.emojidiy.pack.data.model.StickerPack
import com.ixlefen.android.emojidiy.pack.data.repository.KeyBoardFileManager
import com.ixlefen.android.emojidiy.pack.data.repository.StickerLocalRepository

import app.util.SystemUtils

import adloader.AdEventListener

import app.ads2.AdManager


import whatsapp.WhatsAppHelper

import nativead.AdConfig
import nativead.NativeAd

import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import java.io.File

/**
 * The popup fills its parent, and every view field below is looked up once from the single
 * inflated layout held in rootView.
 */
class ShareImagePopupWindow(
    context: FragmentActivity,
    onSharePopupWindowListener: ShareActionListener
) : PopupWindow(context), View.OnClickListener {

    /**
     * onShareItem gets a fixed index per platform button (0 to 5, see onClick), and the Boolean
     * from onShare decides whether the sharing layout replaces the button row.
     */
    interface ShareActionListener {
        fun onShareItem(position: Int)
        fun onAddKeyBoard(imagePath: String, isUseGboard: Boolean)
        fun onAddWhatsapp()
        fun saveImage(imagePath: String?)
        fun onDelete()
        fun onUpload()
        fun onShare(): Boolean
    }

    private val activity: FragmentActivity = context
    private val listener: ShareActionListener = onSharePopupWindowListener

    /**
     * Set by show() before the window appears and handed to saveImage.
     */
    private var imagePath: String? = null
    /**
     * Kept so dismiss() can destroy the ad that was last bound.
     */
    private var nativeAd: NativeAd<*>? = null

    /**
     * Inflated with a null parent, so the popup's size comes from the width and height set in
     * init, not from the layout root.
     */
    private val rootView = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)
        .let { (it as LayoutInflater).inflate(R.layout.popup_window_share_image, null) }

    // Buttons & views
    private val shareButton = rootView.findViewById(R.id.button_share) as ImageButton
    private val saveButton = rootView.findViewById(R.id.button_save) as ImageButton
    private val deleteButton = rootView.findViewById(R.id.button_delete) as ImageButton
    private val whatsappButton = rootView.findViewById(R.id.button_whatsapp) as ImageButton
    private val uploadButton = rootView.findViewById(R.id.button_upload) as ImageButton
    private val keyboardButton = rootView.findViewById(R.id.button_keyboard) as ImageButton

    private val gifFrame = rootView.findViewById(R.id.gif_frame) as FrameLayout
    private val pngFrame = rootView.findViewById(R.id.png_frame) as FrameLayout
    private val keyboardContainer = rootView.findViewById(R.id.keyboard_button_container) as FrameLayout
    private val shareLayout = rootView.findViewById(R.id.share_layout) as LinearLayout
    private val sharingLayout = rootView.findViewById(R.id.sharing_layout) as RelativeLayout
    private val imageView = rootView.findViewById(R.id.preview_imageview) as ImageView
    private val overlay = rootView.findViewById(R.id.layout_layer) as RelativeLayout
    private val adFrame = rootView.findViewById(R.id.ad_frame) as FrameLayout
    private val stickerPackFrame = rootView.findViewById(R.id.sticker_pack_frame) as FrameLayout

    init {
        val clickListener = this
        rootView.findViewById<View>(R.id.button_more).setOnClickListener(clickListener)
        rootView.findViewById<View>(R.id.button_facebook).setOnClickListener(clickListener)
        rootView.findViewById<View>(R.id.button_facebook_messenger).setOnClickListener(clickListener)
        rootView.findViewById<View>(R.id.button_messenger_kids).setOnClickListener(clickListener)
        rootView.findViewById<View>(R.id.button_telegram).setOnClickListener(clickListener)
        rootView.findViewById<View>(R.id.button_messenger).setOnClickListener(clickListener)
        rootView.findViewById<View>(R.id.button_close).setOnClickListener(clickListener)

        // Save, delete and upload all follow the same pattern: notify the listener, then close the
        // popup.
        saveButton.setOnClickListener {
            listener.saveImage(imagePath)
            dismiss()
        }

        // The layouts swap only when onShare returns true, and the popup stays open either way
        // until another action dismisses it.
        shareButton.setOnClickListener {
            if (listener.onShare()) {
                shareLayout.visibility = View.INVISIBLE
                sharingLayout.visibility = View.VISIBLE
            }
        }

        deleteButton.setOnClickListener {
            listener.onDelete()
            dismiss()
        }

        uploadButton.setOnClickListener {
            listener.onUpload()
            dismiss()
        }

        contentView = rootView
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
        // A non-focusable popup does not take key focus, so closing relies on the close button,
        // the overlay or an action button.
        isFocusable = false
        setBackgroundDrawable(ColorDrawable(0xCC000000.toInt()))

        // The overlay is made focusable so it can take clicks, and its click both resets the
        // layouts and dismisses.
        overlay.isFocusable = true
        overlay.isFocusableInTouchMode = true
        overlay.setOnClickListener { resetSharingView() }
    }

    /**
     * A null ad hides the ad area. Otherwise two configs that share the same layout and view ids,
     * differing only in platform, are passed to renderNative in admob-then-applovin order.
     */
    private fun bindNativeAd(nativeAd: NativeAd<*>?) {
        this.nativeAd = nativeAd
        if (nativeAd == null) {
            adFrame.visibility = View.INVISIBLE
        } else {
            val admobConfig = AdConfig.Builder(R.layout.popup_ad_native)
                .setPlatform("admob").setMediaViewId(R.id.adMedia)
                .setCallToActionId(R.id.ad_button).setHeadlineId(R.id.adHeadline).setSubTitleId(R.id.adSubTitle)
                .setDescId(R.id.ad_desc).build()

            val applovinConfig = AdConfig.Builder(R.layout.popup_ad_native)
                .setPlatform("applovin").setMediaViewId(R.id.adMedia)
                .setCallToActionId(R.id.ad_button).setHeadlineId(R.id.adHeadline).setSubTitleId(R.id.adSubTitle)
                .setDescId(R.id.ad_desc).build()

            val priorityList = mutableListOf(admobConfig, applovinConfig)
            AdManager.renderNative(adFrame.context, nativeAd, adFrame, priorityList)
            // Runs after renderNative, so it depends on the rendered layout having put
            // R.id.ad_button inside adFrame.
            adFrame.findViewById<AppCompatButton>(R.id.ad_button).text = "GO"
            adFrame.visibility = View.VISIBLE
        }
    }

    /**
     * Shows an empty frame before the asynchronous load. A failure hides the frame, and a loaded
     * unit is bound only if the AdManager reports it ready; otherwise the frame stays visible and
     * empty.
     */
    private fun loadNativeAd() {
        adFrame.visibility = View.VISIBLE
        adFrame.removeAllViews()
        AdManager.loadNative(activity, "home_native", object : AdEventListener() {
            override fun onAdFailed(error: String?) {
                super.onAdFailed(error)
                adFrame.visibility = View.INVISIBLE
            }

            override fun onAdLoaded(unitId: String) {
                super.onAdLoaded(unitId)
                if (AdManager.isNativeReady(unitId)) {
                    val admNativeAD: NativeAd<*> = AdManager.getNativeAd(unitId)
                    bindNativeAd(admNativeAD)
                }
            }
        })
    }

    /**
     * The flag is true when any entry of the matching list is a substring of the path. Paths
     * ending in .png are checked against staticFile and all others against gifFile, and a null
     * list gives false. Example: ".../a.png" with staticFile containing "a.png" gives the
     * ic_keyboard_fix icon and onAddKeyBoard(path, true).
     */
    private fun setupKeyboardButton(activity: FragmentActivity, imagepath: String, type: Int) {
        val flag = if (imagepath.endsWith(".png"))
            KeyBoardFileManager.staticFile?.any { imagepath.contains(it) } == true
        else
            KeyBoardFileManager.gifFile?.any { imagepath.contains(it) } == true

        // Type 2 hides the whole keyboard container. Any other type shows it and rebinds its click
        // to the current path.
        if (type == 2) {
            keyboardContainer.visibility = View.GONE
        } else {
            keyboardContainer.visibility = View.VISIBLE
            keyboardButton.visibility = View.VISIBLE
            val iconRes = if (flag) R.drawable.ic_keyboard_fix else R.drawable.ic_add_keyboard
            keyboardButton.background = ContextCompat.getDrawable(activity, iconRes)
            keyboardButton.setOnClickListener {
                listener.onAddKeyBoard(imagepath, flag)
                dismiss()
            }
        }
    }

    /**
     * Every closing path, including resetSharingView and the action buttons, goes through here.
     * The ad views are removed before the ad is destroyed.
     */
    override fun dismiss() {
        adFrame.removeAllViews()
        nativeAd?.destroy()
        super.dismiss()
    }

    /**
     * The six platform buttons map to indices 0 to 5 in the order below. Any other id does
     * nothing.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.button_close -> dismiss()
            R.id.button_more -> listener.onShareItem(0)
            R.id.button_facebook -> listener.onShareItem(1)
            R.id.button_facebook_messenger -> listener.onShareItem(2)
            R.id.button_messenger_kids -> listener.onShareItem(3)
            R.id.button_telegram -> listener.onShareItem(4)
            R.id.button_messenger -> listener.onShareItem(5)
        }
    }

    /**
     * Restores the button row before closing, so the next show() starts from the unshared state.
     */
    fun resetSharingView() {
        shareLayout.visibility = View.VISIBLE
        sharingLayout.visibility = View.INVISIBLE
        dismiss()
    }

    fun show(activity: FragmentActivity, anchor: View?, imagepath: String, type: Int) {
        // The ad request starts first, so it runs while the preview is loading.
        loadNativeAd()
        imagePath = imagepath
        pngFrame.visibility = View.VISIBLE

        // WhatsApp button
        whatsappButton.background = ContextCompat.getDrawable(activity, R.drawable.ic_play_store)
        // The default WhatsApp handler. It can later be replaced by the coroutine below if the
        // image is already in a pack.
        whatsappButton.setOnClickListener {
            listener.onAddWhatsapp()
            dismiss()
        }

        showAtLocation(anchor, Gravity.CENTER, 0, 0)

        // Type 1 loads without disk caching and hides pngFrame. Other types use Glide's default
        // caching and keep pngFrame visible.
        if (type == 1) {
            Glide.with(imageView.context)
                .load(imagepath)
                .optionalTransform(WebpDrawable::class.java, WebpDrawableTransformation(CenterInside()))
                .override(imageView.width, imageView.height)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(imageView)
            pngFrame.visibility = View.GONE
        } else {
            Glide.with(imageView.context)
                .load(imagepath)
                .override(imageView.width, imageView.height)
                .optionalTransform(WebpDrawable::class.java, WebpDrawableTransformation(CenterInside()))
                .into(imageView)

            // The pack lookup runs only when WhatsApp reports the pack with identifier "1" as
            // added.
            if (WhatsAppHelper.isStickerPackAdded(activity, "1")) {
                // Marks the WhatsApp button when the image is already in the first local sticker pack
                activity.lifecycleScope.launch {
                    // Runs on the activity's lifecycleScope, so the work is cancelled when the
                    // activity is destroyed, and the button updates run on the main thread.
                    val job = async { StickerLocalRepository.getLocalStickerPacks() }
                    val stickerPacks = job.await()
                    try {
                        if (!stickerPacks.isNullOrEmpty()) {
                            val stickers = stickerPacks[0].stickers
                            val file = File(imagepath)
                            // The image and each sticker are compared by file name without its
                            // extension. For example, ".../smile.png" matches a sticker named
                            // "smile.webp", which switches the button to ic_wa_added with a
                            // toast-only handler.
                            val name = file.name.substring(0, file.name.lastIndexOf("."))

                            for (sticker in stickers) {
                                val stickerName = sticker.imageFileName.substring(0, sticker.imageFileName.lastIndexOf("."))
                                if (name == stickerName) {
                                    whatsappButton.background = ContextCompat.getDrawable(activity, R.drawable.ic_wa_added)
                                    whatsappButton.setOnClickListener {
                                        Toast.makeText(MainApplication.appContext, MainApplication.appContext.getString(R.string.this_sticker_added_to_whatsapp), Toast.LENGTH_SHORT).show()
                                        dismiss()
                                    }
                                }
                            }
                        }
                    } catch (e: Exception) {
                        // Any exception during matching is only printed, which leaves the WhatsApp
                        // button as it was set before.
                        e.printStackTrace()
                    }
                }
            }
        }

        setupKeyboardButton(activity, imagepath, type)

        // A path with an upload marker hides gifFrame; otherwise the frame is shown.
        if (SystemUtils.hasUploadMarker(imagepath)) {
            gifFrame.visibility = View.GONE
        } else {
            gifFrame.visibility = View.VISIBLE
        }

        // Reset on every show so a sharing state left from an earlier display does not carry over.
        shareLayout.visibility = View.VISIBLE
        sharingLayout.visibility = View.INVISIBLE

        // Reads the imagePath field assigned at the start of show(), and hides the sticker pack
        // frame for local data.
        if (StickerPack.isLocalData(imagePath)) {
            stickerPackFrame.visibility = View.GONE
        } else {
            stickerPackFrame.visibility = View.VISIBLE
        }

        shareLayout.invalidate()
    }
}
