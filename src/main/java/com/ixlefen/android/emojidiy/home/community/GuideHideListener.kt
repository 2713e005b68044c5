/*
 * Swaps the guide image and text for the like and download buttons when the button scale-in set
 * starts. The buttons become visible while still at scale 0 and grow from there.
 */
package com.ixlefen.android.emojidiy.home.community

import android.animation.Animator
import android.view.View
import com.ixlefen.android.emojidiy.databinding.DialogEmojisDetailsBinding

class GuideHideListener(
    private val binding: DialogEmojisDetailsBinding
) : Animator.AnimatorListener {
    override fun onAnimationStart(animator: Animator) {
        // INVISIBLE rather than GONE, so the layout does not shift when the guide disappears.
        binding.ivDetailsGuide.visibility = View.INVISIBLE
        binding.tvDetailsGuide.visibility = View.INVISIBLE
        binding.ivDetailsLike.visibility = View.VISIBLE
        binding.ivDetailsDownload.visibility = View.VISIBLE

    }

    override fun onAnimationEnd(animator: Animator) {
    }

    override fun onAnimationCancel(animator: Animator) {
    }

    override fun onAnimationRepeat(animator: Animator) {
    }
}
