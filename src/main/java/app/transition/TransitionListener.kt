/*
 * In mode 0, sets a Fade target's alpha to the FadeValues start value as the animator starts;
 * other modes keep the adapter default.
 */
package app.transition

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import app.reflect.FadeValues

// Listener shared by several animations; [mode] selects what it does.
class TransitionListener(
    val mode: Int,
    val target: Any,
    val data: Any,
) : AnimatorListenerAdapter() {

    override fun onAnimationStart(animation: Animator) {
        when (mode) {
            0 -> {
                // Mode 0 needs target to be a Fade and data a FadeValues, or the casts throw.
                val fade = target as Fade
                val fadeValues = data as FadeValues
                fade.target.alpha = fadeValues.value
            }
            else -> super.onAnimationStart(animation)
        }
    }

    override fun onAnimationEnd(animation: Animator) {
        when (mode) {
            0 -> { }
        }
    }
}
