/*
 * Hosts the pack detail screen: a four-column grid fed by EmojiPackDetailsAdapter, whose closing
 * row decides which flow the user gets. The activity is the listener for every row and dialog, and
 * it keeps the add row's progress bar so AddToManager's progress and result callbacks can drive
 * it. It stays registered with the shared BillingRepository from initWidgets until onDestroy, so
 * purchases refresh the list. An add ends in onActivityResult, which stores the pack, broadcasts
 * ACTION_STICKERPACK_UNLOCKED and rebinds the rows, while sticker saves run on the IO dispatcher
 * inside lifecycleScope.
 */
package com.ixlefen.android.emojidiy.home.recommend

import android.app.Activity
import app.analytics.RecommendTracker
import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.GridLayoutManager
import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.bumptech.glide.Glide
import com.ixlefen.android.emojidiy.R
import com.ixlefen.android.emojidiy.base.BaseActivity
import com.ixlefen.android.emojidiy.billing.BillingRepository
import com.ixlefen.android.emojidiy.billing.RemoveAdsActivity
import com.ixlefen.android.emojidiy.databinding.ActivityEmojiPackDetailsBinding
import com.ixlefen.android.emojidiy.pack.data.AddStickerListener
import com.ixlefen.android.emojidiy.pack.data.AddStickerPackUtils
import com.ixlefen.android.emojidiy.pack.data.AddToManager
import com.ixlefen.android.emojidiy.pack.data.extension.share
import com.ixlefen.android.emojidiy.pack.data.model.StickerPack
import com.ixlefen.android.emojidiy.pack.data.model.StickerResource
import com.ixlefen.android.emojidiy.pack.data.repository.StickerContentProvider
import com.ixlefen.android.emojidiy.pack.data.repository.StickerLocalRepository
import com.ixlefen.android.emojidiy.view.WrapperGridLayoutManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * A sticker pack's details: its stickers under a header, then, by the pack's state, add it to
 * WhatsApp (opened from the recommend list), share it (opened from My emojis), or unlock it (a
 * locked pack: subscribe, or buy the pack). Tapping a sticker offers to download it, or, while the
 * pack is locked, to unlock it.
 */
class EmojiPackDetailsActivity : BaseActivity<ActivityEmojiPackDetailsBinding>(), RecommendActionListener,
    AddStickerListener, BillingRepository.PurchasesUpdateListener,
    EmojiPackDetailsBillingDialogFragment.ButtonClickListener,
    EmojiPackDetailsDownloadDialogFragment.ButtonClickListener {

    companion object {
        private const val EXTRA_DATA = "data"
        /**
         * Local broadcast action sent with the pack's key under "sticker_pack" once an add request
         * returns without being cancelled. Any receiver must register for exactly this string.
         */
        const val ACTION_STICKERPACK_UNLOCKED = "com.fun.sticker.maker.STICKERPACK_UNLOCKED"

        /**
         * Opens the pack. The source decides the closing row: "recommend" (the online list) offers
         * to add the pack, any other (My emojis: "emoji_pack") to share it.
         */
        @JvmStatic
        @JvmOverloads
        fun start(activity: Activity, data: StickerResource, source: String = "recommend") {
            // The source is written onto the caller's object before it goes into the intent, so it
            // travels with the resource rather than as an extra of its own.
            data.source = source
            activity.startActivity(
                Intent(activity, EmojiPackDetailsActivity::class.java).putExtra(EXTRA_DATA, data)
            )
        }
    }

    /**
     * Read from the intent in initWidgets; every other method assumes it is set, so none may run
     * before that.
     */
    private lateinit var data: StickerResource
    private lateinit var adapter: EmojiPackDetailsAdapter

    /** The add row's bar, shown while the pack downloads and is added. */
    private var roundCornerProgressBar: RoundCornerProgressBar? = null

    override fun getLayoutResID(): Int = R.layout.activity_emoji_pack_details

    override fun initWidgets(savedInstanceState: Bundle?, isFirst: Boolean) {
        // Precondition: the intent carries a StickerResource under EXTRA_DATA, as start puts it;
        // otherwise the cast throws.
        data = intent.getSerializableExtra(EXTRA_DATA) as StickerResource
        binding.ivLibraryBack.setOnClickListener { finish() }
        binding.tvLibraryTitle.text = data.name
        adapter = EmojiPackDetailsAdapter(this, data, this)
        // Four stickers a row (EmojiPackDetailsViewHolder's margins follow that); the other rows
        // take the whole width.
        val layoutManager = WrapperGridLayoutManager(this, 4)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // Worked case: a pack of 6 stickers gives two grid lines, 4 then 2, since each sticker
            // spans 1 of 4 columns. The header and the closing rows span all 4 and sit on lines of
            // their own.
            override fun getSpanSize(position: Int): Int =
                if (adapter.getItemViewType(position) == EmojiPackDetailsAdapter.TYPE_NORMAL) 1 else 4
        }
        binding.recyclerView.layoutManager = layoutManager
        // With no animator, notifyDataSetChanged redraws rows in place without change animations.
        binding.recyclerView.itemAnimator = null
        binding.recyclerView.adapter = adapter
        // Paired with the removal in onDestroy, because the shared repository would otherwise keep
        // a reference to this activity and call into it after destruction.
        BillingRepository.getInstance(applicationContext).addPurchasesUpdatedListener(this)
    }

    override fun onDestroy() {
        BillingRepository.getInstance(applicationContext).removePurchasesUpdatedListener(this)
        super.onDestroy()
    }

    fun setRoundCornerProgressBar(roundCornerProgressBar: RoundCornerProgressBar) {
        // Same field that onAdd sets; the progress and result callbacks update whichever bar was
        // stored last.
        this.roundCornerProgressBar = roundCornerProgressBar
    }

    /** True while the list ends with the billing row, i.e. the pack is locked for this user. */
    private fun isLocked(): Boolean =
        adapter.getItemViewType(adapter.itemCount - 1) == EmojiPackDetailsAdapter.TYPE_FOOTER_BILLING

    /** The sticker's image: its URL, else the file that the sticker provider serves. */
    private fun stickerUrl(position: Int): String {
        // position indexes stickerMakerList directly, so callers must pass the sticker's index,
        // not a raw adapter position.
        val sticker = data.stickerMakerList[position]
        // A null or empty imageUrl (per TextUtils.isEmpty) falls back to the provider URI built
        // from the pack identifier and the sticker's file name; with no stickerPack the identifier
        // passed is null.
        return if (!TextUtils.isEmpty(sticker.imageUrl)) sticker.imageUrl
        else StickerContentProvider.getStickerAssetUri(data.stickerPack?.identifier, sticker.imageFileName).toString()
    }

    override fun onItemClick(position: Int) {
        // A locked pack opens the billing dialog for the tapped sticker instead of the download
        // one. Both dialogs get the same url, index and resource, and answer through the
        // ButtonClickListener overrides below.
        if (isLocked()) {
            EmojiPackDetailsBillingDialogFragment.show(supportFragmentManager, stickerUrl(position), position, data, this)
        } else {
            EmojiPackDetailsDownloadDialogFragment.show(supportFragmentManager, stickerUrl(position), position, data, this)
        }
    }

    override fun onAdd(roundCornerProgressBar: RoundCornerProgressBar) {
        // Without a stickerPack there is nothing to add: nothing is tracked and the tapped bar is
        // not stored.
        val pack = data.stickerPack ?: return
        // Stored before the add starts so the progress and result callbacks update this row's bar.
        this.roundCornerProgressBar = roundCornerProgressBar
        RecommendTracker.instance.trackAddWa()
        AddToManager.addTo(this, pack, this)
    }

    override fun onAddStickerProgress(stickerPack: StickerPack, progress: Int) {
        roundCornerProgressBar?.let {
            // The first report makes the bar visible. The value is set as a float, so 40 becomes
            // 40.0, read against the bar's own maximum.
            it.visibility = View.VISIBLE
            it.progress = progress.toFloat()
        }
    }

    override fun onAddStickerResult(stickerPack: StickerPack, success: Boolean) {
        // Hidden on both outcomes; INVISIBLE keeps the bar's space, so the row does not change
        // height.
        roundCornerProgressBar?.visibility = View.INVISIBLE
        if (!success) {
            Toast.makeText(this, R.string.emoji_pack_add_failed, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * WhatsApp's answer to the add request: unless cancelled the pack counts as added, is saved, and
     * the recommend list drops it (its StickerPackUnlockReceiver).
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Only the add request is handled, and any result except cancelled counts as success,
        // including RESULT_OK and custom codes.
        if (requestCode == AddStickerPackUtils.ADD_PACK && resultCode != Activity.RESULT_CANCELED) {
            data.stickerPack?.let {
                // Stored (or updated) with the flag, so My emojis lists it and the save below
                // writes it.
                it.isAddedToWhatsApp = true
                StickerLocalRepository.add("online", it)
            }
            // Sent even when stickerPack is null; listeners identify the pack by data.key.
            LocalBroadcastManager.getInstance(this).sendBroadcast(
                Intent(ACTION_STICKERPACK_UNLOCKED)
                    .putExtra("sticker_pack", data.key)
                    .putExtra("added_to_whatsapp_success", true)
            )
            Toast.makeText(this, R.string.emoji_pack_added, Toast.LENGTH_SHORT).show()
        }
        // Runs after the branch above for every result, including other request codes and
        // cancellations.
        AddStickerPackUtils.onActivityResult(this, requestCode, resultCode, intent)
        roundCornerProgressBar?.visibility = View.INVISIBLE
        // All rows are rebound whatever the result, so the closing row reflects the current state.
        adapter.notifyDataSetChanged()
    }

    override fun onShare() {
        // The share text comes from a string resource filled with the pack name, the app name and
        // StickerPack.ANDROID_URL, in that order.
        share(getString(R.string.emoji_pack_share_content, data.name, getString(R.string.app_name), StickerPack.ANDROID_URL), this)
    }

    /** The ad row: the native ad handles its own clicks. */
    override fun onAds() {
    }

    /** Subscribe: every pack is unlocked. */
    override fun onUnlockAll() {
        RecommendTracker.instance.trackUnlockClick()
        RemoveAdsActivity.launch(this, RemoveAdsActivity.EVENT_NOADS_DIALOG_SHOW_SOURCE_3)
    }

    /** Buy this pack: its sku (the pack's key) as an in-app product. */
    override fun onGetNow() {
        // A pack without a sku cannot be bought on its own; the tap does nothing and is not
        // tracked.
        val sku = data.stickerPack?.sku ?: return
        RecommendTracker.instance.trackUnlockClick()
        val billingRepository = BillingRepository.getInstance(applicationContext)
        // The query answers asynchronously, so the user may have left by then; that is why the
        // callback checks isFinishing before starting the purchase.
        billingRepository.querySkuDetails(BillingClient.SkuType.INAPP, listOf(sku),
            object : BillingRepository.SkuDetailsCallback {
                override fun onSkuDetailsLoaded(skuDetailsList: List<SkuDetails>) {
                    // Only the first entry is used, since the query asked for a single sku.
                    if (!isFinishing) billingRepository.launchBillingFlow(this@EmojiPackDetailsActivity, skuDetailsList[0])
                }

                override fun onError(errorMessage: String) {
                    // Uses applicationContext so the toast does not depend on this activity still
                    // being alive.
                    Toast.makeText(applicationContext, errorMessage, Toast.LENGTH_SHORT).show()
                }
            })
    }

    /** A purchase or subscription changes the rows: the billing row and the ad row go. */
    override fun onPurchasesUpdated(purchases: List<Purchase>?) {
        // purchases is not read, so a null list causes the same refresh. On rebind the adapter
        // works out its rows again.
        if (!isFinishing) adapter.notifyDataSetChanged()
    }

    /**
     * The dialog versions ignore their url, position and resource and run the row actions, so the
     * dialog path and the row path track and launch in the same way.
     */
    override fun onUnlockAll(url: String, position: Int, data: StickerResource) = onUnlockAll()

    override fun onGetNow(url: String, position: Int, data: StickerResource) = onGetNow()

    /**
     * Closing a dialog needs no action here.
     */
    override fun onClose() {
    }

    /** Saves the sticker to the device's pictures. */
    override fun onDownload(url: String, position: Int, data: StickerResource) {
        // If the activity is destroyed first, lifecycleScope cancels the job and the toast is
        // skipped.
        lifecycleScope.launch {
            val saved = withContext(Dispatchers.IO) {
                try {
                    // submit().get() blocks until Glide has the bitmap, which is why this runs on
                    // Dispatchers.IO; a failed load throws and becomes null.
                    val bitmap = Glide.with(applicationContext).asBitmap().load(url).submit().get()
                    // insertImage returns the new image's URI string or null. The title is the
                    // pack name plus the index, so sticker 3 of a pack named Cats becomes
                    // "Cats_3", and the pack name also serves as the description.
                    MediaStore.Images.Media.insertImage(contentResolver, bitmap, "${data.name}_$position", data.name)
                } catch (e: Exception) {
                    null
                }
            }
            // Back on the main dispatcher after withContext, so the toast is shown from the UI
            // thread, and a null result picks the failure message.
            Toast.makeText(
                applicationContext,
                if (saved != null) R.string.emoji_pack_saved else R.string.emoji_pack_save_failed,
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
