/*
 * Shows one promoted app as a clickable card inflated from product_item_referrer into this layout.
 * setData fills in the title, the color of the get label and the background image. It also makes a
 * click open the store page with the referrer and log the click. Both setters return this for
 * chaining.
 */
package com.ixlefen.android.emojidiy.product

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.resource.bitmap.CenterInside
import com.bumptech.glide.request.RequestOptions
import com.ixlefen.android.emojidiy.R
import com.ixlefen.android.emojidiy.databinding.ProductItemReferrerBinding
import app.util.SystemUtils
import kotlin.jvm.JvmOverloads

class ProductItemLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val binding: ProductItemReferrerBinding
    private val REQUEST_OPTIONS = RequestOptions()
        .placeholder(R.drawable.placeholder_color)
        .error(R.drawable.placeholder_color)

    init {
        val layoutInflater = LayoutInflater.from(context)
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.product_item_referrer, this, true)
    }

    /**
     * Passing null clears the click listener. Because setData replaces the listener, call this
     * after setData for it to take effect.
     */
    fun onClick(onClick: ((View) -> Unit)?): ProductItemLayout {
        binding.root.setOnClickListener(onClick?.let { View.OnClickListener { view -> it(view) } })
        return this
    }

    @SuppressLint("Range")
    fun setData(data: ProductItem): ProductItemLayout {
        // Color.parseColor throws on an empty or bad getColor. In that case the title and click
        // still apply, but the image is not loaded.
        try {
            binding.root.setOnClickListener {
                SystemUtils.openGooglePlay(
                    context,
                    "https://play.google.com/store/apps/details?id=${data.packageName}&referrer=utm_source%3Dutm_source=${data.referrer}"
                )
                ProductItemHelper.trackClick()
            }
            binding.tvTitle.text = data.name
            binding.tvGet.setTextColor(Color.parseColor(data.getColor))
            val centerInside: Transformation<Bitmap> =
                CenterInside()
            // The size comes from the image view's current width and height. Skipping the memory
            // cache makes each bind fetch the image again from disk or network.
            Glide.with(context).load(data.url)
                .override(binding.ivBg.width, binding.ivBg.height)
                .transform(centerInside)
                .skipMemoryCache(true)
                .apply(REQUEST_OPTIONS)
                .into(binding.ivBg)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return this
    }
}
