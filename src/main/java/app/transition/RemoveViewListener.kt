package app.transition

import M3.O_2
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.ViewGroup
import app.reflect.D_2

// Detaches the transition's view from [sceneRoot] if it was attached only for the animation.
class RemoveViewListener(
    val transitionData: D_2,
    val sceneRoot: ViewGroup,
    val transition: O_2,
    val mode: Int
) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        // Mode 0 expects a Fade and any other mode a Slide; a mismatch throws ClassCastException.
        when (mode) {
            0 -> {
                // d is true only when the view was added just for this animation, so existing
                // children stay.
                if (transitionData.d) {
                    val fade = transition as Fade
                    val view = fade.target
                    sceneRoot.removeView(view)
                }
            }
            else -> {
                if (transitionData.d) {
                    val slide = transition as Slide
                    val view = slide.target
                    sceneRoot.removeView(view)
                }
            }
        }
    }
}
