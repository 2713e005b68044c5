/*
 * Final step of the first-run guide chain. When the button scale-in set finishes, it clears the
 * fragment's guide flag and requests the native ad, which onPageSelected skipped while the guide
 * ran.
 */
package com.ixlefen.android.emojidiy.home.community

import android.animation.Animator
import com.ixlefen.android.emojidiy.databinding.DialogEmojisDetailsBinding

class GuideEndListener(
    private val fragment: EmojisDetailsDialogFragment,
    private val binding: DialogEmojisDetailsBinding
) :
    Animator.AnimatorListener {
    override fun onAnimationStart(animator: Animator) {
    }

    override fun onAnimationEnd(animator: Animator) {
        // Cleared before refreshAd, so later page changes resume showing buttons and loading ads.
        fragment.guide=false
        fragment.refreshAd(binding)
    }

    override fun onAnimationCancel(animator: Animator) {
    }

    override fun onAnimationRepeat(animator: Animator) {
    }

}
