/*
 * Slides a view up into its place over 400 ms, starting one view-height below it and easing out.
 */
package animation

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.DecelerateInterpolator

class SlideUpAnimation : AnimatorProvider {
    override fun createAnimators(view: View): Array<Animator> {
        // measuredHeight is 0 until the view has been measured, and then the view starts at its
        // final position and no slide is seen.
        val startY = view.measuredHeight.toFloat()
        return arrayOf(
            ObjectAnimator.ofFloat(view,
                "translationY",
                startY, 0f)
                .apply {
                    duration = 400 // 你可以调整动画的持续时间（毫秒）
                    interpolator = DecelerateInterpolator(1.3f) // 使用内置的DecelerateInterpolator
                }
        )
    }

}
