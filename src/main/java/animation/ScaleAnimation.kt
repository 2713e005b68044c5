/*
 * Produces two 300 ms decelerating animators that grow scaleX and scaleY from startScale, which is
 * half size by default, to full size. They share the same duration and interpolator, so playing
 * them together keeps the view's proportions.
 */
package animation

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.DecelerateInterpolator

class ScaleAnimation(private val startScale: Float = 0.5f) : AnimatorProvider {


    override fun createAnimators(view: View): Array<Animator> {
        return arrayOf(
            ObjectAnimator.ofFloat(view, "scaleX", startScale, 1f).apply {
                duration = 300
                interpolator = DecelerateInterpolator()
            },
            ObjectAnimator.ofFloat(view, "scaleY", startScale, 1f).apply {
                duration = 300
                interpolator = DecelerateInterpolator()
            }
        )
    }

    companion object

}
