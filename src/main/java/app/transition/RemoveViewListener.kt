/*
 * At animation end, removes the target of a Fade when mode is 0, or of a Slide for any other mode,
 * from sceneRoot.
 */
package app.transition

import androidx.transition.Visibility
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.ViewGroup
import app.reflect.CancelFlag

// Detaches the transition's view from [sceneRoot] if it was attached only for the animation.
class RemoveViewListener(
    val transitionData: CancelFlag,
    val sceneRoot: ViewGroup,
    val transition: Visibility,
    val mode: Int
) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        // The mode must match the transition's class; a mismatch makes the cast throw
        // ClassCastException.
        when (mode) {
            0 -> {
                // Fade and Slide set the flag only when they added target themselves, so existing
                // children stay attached.
                if (transitionData.value) {
                    val fade = transition as Fade
                    val view = fade.target
                    sceneRoot.removeView(view)
                }
            }
            else -> {
                if (transitionData.value) {
                    val slide = transition as Slide
                    val view = slide.target
                    sceneRoot.removeView(view)
                }
            }
        }
    }
}
