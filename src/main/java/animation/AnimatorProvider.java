package animation;

import android.animation.Animator;
import android.view.View;

/**
 * Supplies the animators to run on a given view.
 */
public interface AnimatorProvider {
    /**
     * Return animators for view.
     * @param view The view that will be animated.
     * @return the animators for the view.
     */
    Animator[] createAnimators(View view);
}
