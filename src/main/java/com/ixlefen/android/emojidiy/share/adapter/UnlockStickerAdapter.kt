/*
 * Feeds a small preview grid of sticker thumbnails and loads each image with Glide into the
 * ImageView that StickerViewHolder exposes. onCreateViewHolder inflates one cell per item.
 * onBindViewHolder picks each sticker's image source, then applies one center-crop to both still
 * bitmaps and animated WebP drawables. The request options live in the companion object and are
 * shared by every bind.
 */
package com.ixlefen.android.emojidiy.share.adapter

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.ixlefen.android.emojidiy.R
import com.ixlefen.android.emojidiy.pack.data.model.Sticker
import com.ixlefen.android.emojidiy.pack.data.model.StickerPack
import com.ixlefen.android.emojidiy.pack.data.repository.StickerContentProvider

class UnlockStickerAdapter(
    private  val mStickerPack: StickerPack,
    private val mStickers: List<Sticker>?
) : RecyclerView.Adapter<StickerViewHolder>() {

    override fun getItemCount(): Int {
        // A null list counts as empty, so RecyclerView never asks onBindViewHolder for a position
        // and the non-null assertion there only runs when a list exists.
        return mStickers?.size ?: 0
    }

    override fun onBindViewHolder(stickerViewHolder: StickerViewHolder, position: Int) {
        val sticker: Sticker = mStickers!!.get(position)
        val context = stickerViewHolder.itemView.context
        val pack = mStickerPack
        val centerCrop: Transformation<Bitmap> = CenterCrop()
        val creator: RequestBuilder<Drawable>
        val webpTransformation: Transformation<WebpDrawable>
        // TextUtils.isEmpty is true for both null and "". In that case the image comes from a
        // content URI built from the pack identifier and the file name; otherwise it is loaded
        // from the URL.
        if (TextUtils.isEmpty(sticker.imageUrl)) {
            val stickerAssetUri =
                StickerContentProvider.getStickerAssetUri(pack.identifier, sticker.imageFileName)
            creator = Glide.with(context)
                .load(stickerAssetUri)
                .transform(centerCrop)
            webpTransformation = WebpDrawableTransformation(centerCrop)
        } else {
            creator = Glide.with(context)
                .load(sticker.imageUrl)
                .transform(centerCrop)
            webpTransformation = WebpDrawableTransformation(centerCrop)
        }
        // optionalTransform applies the WebP transformation only when the decoded result is a
        // WebpDrawable, so animated stickers get the same crop that the plain transform gives
        // bitmaps.
        creator.optionalTransform(WebpDrawable::class.java, webpTransformation)
            .apply(REQUEST_OPTIONS)
            .into(stickerViewHolder.stickerIV)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): StickerViewHolder {
        val itemView = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.view_unlock_sticker, viewGroup, false)
        return StickerViewHolder(itemView)
    }

    companion object {
        /**
         * One placeholder drawable is shown both while loading and when loading fails.
         */
        private val REQUEST_OPTIONS = RequestOptions()
            .placeholder(R.drawable.placeholder_color)
            .error(R.drawable.placeholder_color)
    }


}
