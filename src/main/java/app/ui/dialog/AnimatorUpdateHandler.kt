/*
 * Copies each animation frame's value onto a view. Kinds 0 and 1 set both scale axes to that
 * value, and every other kind sets the vertical translation.
 */
package app.ui.dialog

import android.animation.ValueAnimator
import android.view.View

class AnimatorUpdateHandler(val view: View, val kind: Int) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        when (kind) {
            0 -> {
                // Throws if the animated value is null or not a Float, so the animator must come
                // from ofFloat, as in ViewRunnable's 0.2 to 1.05 to 1.0 run.
                val floatValue = (animator.animatedValue as Float?) as Float
                val view = view
                view.scaleX = floatValue
                view.scaleY = floatValue
            }

            1 -> {
                val floatValue = (animator.animatedValue as Float?) as Float
                val view = view
                view.scaleX = floatValue
                view.scaleY = floatValue
            }

            2 -> {
                val animatedValue = animator.animatedValue
                view.setTranslationY(animatedValue as Float)
            }

            else -> {
                val animatedValue = animator.animatedValue
                view.setTranslationY(animatedValue as Float)
            }
        }
    }
}
