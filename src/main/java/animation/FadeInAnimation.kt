/*
 * Builds one 300 ms linear alpha animator that fades a view from startAlpha, which is 0 by
 * default, up to fully opaque, for any caller that uses an AnimatorProvider.
 */
package animation

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.LinearInterpolator

class FadeInAnimation(private val startAlpha: Float = 0f) : AnimatorProvider {

    override fun createAnimators(view: View): Array<Animator> {
        return arrayOf(
            ObjectAnimator.ofFloat(view, "alpha", startAlpha, 1f).apply {
                duration = 300
                interpolator = LinearInterpolator()
            }
        )
    }

    companion object

}
