/*
 * One-shot layout callback that records the pager's measured height in DisplaySettings after the
 * first layout, then unregisters itself.
 */
package com.ixlefen.android.emojidiy.home.community

import android.view.ViewTreeObserver
import com.ixlefen.android.emojidiy.databinding.DialogEmojisDetailsBinding
import app.util.DisplaySettings

class LayoutHeightListener( private val binding: DialogEmojisDetailsBinding
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        DisplaySettings.maxHeight = binding.rvDetailsEmojis.measuredHeight
        binding.flDetailsAds.viewTreeObserver.removeOnGlobalLayoutListener(this)
    }
}
