/*
 * Second step of the first-run guide chain. When the hand rotation (including its repeats) ends,
 * it fades the guide image and its text from opaque to transparent together over 100ms.
 * ButtonScaleListener is attached to that fade, so the like and download buttons scale in only
 * after the fade completes.
 */
package com.ixlefen.android.emojidiy.home.community

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.widget.ImageView
import com.ixlefen.android.emojidiy.databinding.DialogEmojisDetailsBinding

class GuideFadeListener(
    private val ivDetailsGuide: ImageView,
    private val binding: DialogEmojisDetailsBinding,
    private val fragment: EmojisDetailsDialogFragment
) :
    Animator.AnimatorListener {
    override fun onAnimationStart(animator: Animator) {}

    override fun onAnimationEnd(animator: Animator) {
        // Only alpha changes here; the views stay VISIBLE until GuideHideListener hides them.
        val guideFadeAnim = ObjectAnimator.ofFloat(ivDetailsGuide, View.ALPHA, 1f, 0f)
        val textFadeAnim = ObjectAnimator.ofFloat(binding.tvDetailsGuide, View.ALPHA, 1f, 0f)
        AnimatorSet().apply {
            playTogether(guideFadeAnim, textFadeAnim)
            duration = 100
            addListener(ButtonScaleListener(binding,fragment))
            start()
        }
    }

    override fun onAnimationCancel(animator: Animator) {}

    override fun onAnimationRepeat(animator: Animator) {}

}
