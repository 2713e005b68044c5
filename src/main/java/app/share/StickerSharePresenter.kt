/*
 * Holds the activity and the sticker chosen by the caller, and sends that sticker through
 * ShareHelper.shareSticker with a share message built from string resources. release drops the
 * activity, pack and sticker references and destroys the native ad request. After release the
 * sticker is null, so shareSticker shares nothing until a new sticker is set.
 */
package app.share

import androidx.appcompat.app.AppCompatActivity
import nativead.NativeAd
import com.bumptech.glide.request.RequestOptions
import com.ixlefen.android.emojidiy.pack.data.model.Sticker
import com.ixlefen.android.emojidiy.pack.data.model.StickerPack
import com.ixlefen.android.emojidiy.pack.data.repository.StickerFileManager
import com.ixlefen.android.emojidiy.R

class StickerSharePresenter(activity: AppCompatActivity) {
    private var activity: AppCompatActivity? = null
    /** The sticker that shareSticker shares; the caller sets it. */
    var sticker: Sticker? = null
    private var stickerPack: StickerPack? = null
    private var request: NativeAd<*>? = null
    private val requestOptions = RequestOptions()
        .placeholder(R.drawable.placeholder_color)
        .error(R.drawable.placeholder_color)

    private var type = StickerFileManager.StickerType.SINGLE
    private var typedIdentifier = StickerFileManager.getTypedIdentifier(StickerFileManager.StickerType.SINGLE)

    private var initialized = true

    init {
        this.activity = activity
    }

     fun getShareTarget(): ShareHelper.StickerShareTarget? {
        return null
    }

    fun release() {
        activity = null
        // destroy runs only when a request has been assigned.
        request?.destroy()
        stickerPack = null
        sticker = null
    }

    fun shareSticker(activity: AppCompatActivity) {
        // The message is email_share_content formatted with the app name and a store link. It uses
        // the activity passed in, not the stored field, which release clears.
        ShareHelper.shareSticker(activity, sticker, activity.getString(
            R.string.email_share_content, activity.getString(R.string.app_name), "https://play.google.com/store/apps/details?id=com.ixlefen.android.emojidiy&referrer=utm_source%3Dutm_source=detail_dialog_share"
        ))
    }

    companion object
}
