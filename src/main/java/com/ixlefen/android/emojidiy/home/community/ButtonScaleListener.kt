/*
 * Third step of the first-run guide chain, after GuideFadeListener's fade ends. It scales the like
 * and download buttons from 0 to full size together over 300ms. Two listeners are attached to this
 * scale set. GuideHideListener swaps the guide views for the buttons when the set starts.
 * GuideEndListener ends guide mode and loads the ad when the set finishes.
 */
package com.ixlefen.android.emojidiy.home.community

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import com.ixlefen.android.emojidiy.databinding.DialogEmojisDetailsBinding

class ButtonScaleListener(
    private val binding: DialogEmojisDetailsBinding,
    private val fragment: EmojisDetailsDialogFragment
) :
    Animator.AnimatorListener {
    override fun onAnimationStart(animator: Animator) {}

    /**
     * The buttons start at scale 0 so that they grow in from nothing. They were made visible only
     * by GuideHideListener at the start of this set.
     */
    override fun onAnimationEnd(animator: Animator) {

        ObjectAnimator.ofFloat(binding.ivDetailsLike, View.SCALE_X, 0f, 1f).let { scaleLeftOutXAnim ->
            ObjectAnimator.ofFloat(binding.ivDetailsLike, View.SCALE_Y, 0f, 1f).let { scaleLeftOutYAnim ->
                ObjectAnimator.ofFloat(binding.ivDetailsDownload, View.SCALE_X, 0f, 1f).let { scaleRightOutXAnim ->
                    ObjectAnimator.ofFloat(binding.ivDetailsDownload, View.SCALE_Y, 0f, 1f).let { scaleRightOutYAnim ->
                        AnimatorSet().apply {
                            playTogether(scaleLeftOutXAnim, scaleLeftOutYAnim, scaleRightOutXAnim, scaleRightOutYAnim)
                            duration = 300
                            // Listener order matters less than timing here: one acts on start, the
                            // other on end.
                            addListener(GuideHideListener(binding))
                            addListener(GuideEndListener(fragment,binding))
                            start()
                        }
                    }
                }
            }
        }
    }

    override fun onAnimationCancel(animator: Animator) {}

    override fun onAnimationRepeat(animator: Animator) {}

}
