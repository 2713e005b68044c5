/*
 * Slides a view into place along X from beyond the left edge over 400 ms, easing out as it
 * arrives.
 */
package animation

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.DecelerateInterpolator

class SlideInFromLeft : AnimatorProvider {

    override fun createAnimators(view: View): Array<Animator> {
        val rootView = view.rootView
        // An offset of one root-view width puts the view fully off screen. Before layout the width
        // is 0, so the view starts where it already is and does not move.
        val startX = -rootView.width.toFloat()
        return arrayOf(
            ObjectAnimator.ofFloat(view,
                "translationX",
                startX, 0f)
                .apply {
                    duration = 400 //  动画的持续时间（毫秒）
                    interpolator = DecelerateInterpolator(1.8f)
                }
        )
    }

}
