/*
 * Runs once after the first layout pass of the details dialog. It records the pager's measured
 * height in DisplaySettings, then fits the guide text and the ad container to the space actually
 * visible. If the pager is shorter than 320dp, it lowers the guide text's bottom margin to 60dp.
 * The ad container's bottom margin is then recomputed from its own visible height.
 */
package com.ixlefen.android.emojidiy.home.community

import android.graphics.Rect
import android.util.TypedValue
import android.view.ViewGroup
import android.view.ViewTreeObserver
import com.ixlefen.android.emojidiy.databinding.DialogEmojisDetailsBinding
import app.util.DisplaySettings

class AdsLayoutListener(
    private val binding: DialogEmojisDetailsBinding,
    private val fragment: EmojisDetailsDialogFragment
) :
    ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        DisplaySettings.maxHeight = binding.rvDetailsEmojis.measuredHeight
        // Unregisters itself right away, so later layout passes do not recompute the margins.
        binding.flDetailsAds.viewTreeObserver.removeOnGlobalLayoutListener(this)
        val rect = Rect()
        binding.rvDetailsEmojis.getGlobalVisibleRect(rect)
        // Compares the pager's on-screen visible height with 320dp converted to pixels. For
        // example, at density 2 the threshold is 640px, so a 600px-tall visible pager takes this
        // branch.
        if (rect.bottom - rect.top < TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 320f,fragment.requireContext().resources.displayMetrics)
        ) {
            //滚轮图标和提示文字高度太高了，进行适配
            binding.tvDetailsGuide.layoutParams =
                (binding.tvDetailsGuide.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    bottomMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60f, fragment.requireContext().resources.displayMetrics).toInt()
                }
        }
        //广告元素，靠着页面底部
        rect.setEmpty()
        // The rect is cleared and reused to read the ad container's visible bounds.
        binding.flDetailsAds.getGlobalVisibleRect(rect)
        binding.flDetailsAds.layoutParams = (binding.flDetailsAds.layoutParams as ViewGroup.MarginLayoutParams).apply {
            // The margin is 48dp minus the container's visible height. For example, at density 3
            // with a 300px visible frame, the margin is 144 - 300 = -156px.
            bottomMargin = (48 * DisplaySettings.density + rect.top - rect.bottom).toInt()
        }
    }
}
