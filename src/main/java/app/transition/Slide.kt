/*
 * Slides [target] in from, or out to, the side given by edge, which is fixed to RIGHT, by
 * animating target's translation on that edge's axis. Appearing runs from just beyond the edge
 * back to the current translation. Disappearing runs from the current translation out beyond the
 * edge; it re-adds target to sceneRoot if needed and passes RemoveViewListener (mode 1) a flag to
 * detach it afterwards. Either direction returns null, so nothing animates, when the values it
 * needs are missing.
 */
package app.transition

import androidx.transition.Visibility
import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import android.view.ViewGroup
import androidx.transition.TransitionValues
import app.reflect.CancelFlag

class Slide(val target: View): Visibility() {

    val edge = AdvancedOptionsLoader.RIGHT

    override fun onAppear(
        sceneRoot: ViewGroup, view: View,
        startValues: TransitionValues?,
        endValues: TransitionValues?
    ): Animator? {
        if (endValues == null) {
            return null
        }

        // The current translation is taken as the resting position the view slides back to.
        val startX = target.translationX
        val startY = target.translationY

        // Both offsets use the same edge, and only the one on that edge's axis is animated; for
        // example, RIGHT with width 200 and translationX 0 runs 200→0.
        val left = calculateDistance(target)
        val top = calculateDistance(target)

        val animator =
            when (edge) {
                AdvancedOptionsLoader.LEFT,
                AdvancedOptionsLoader.RIGHT -> {
                    ObjectAnimator.ofFloat(target, View.TRANSLATION_X, left, startX)
                }
                AdvancedOptionsLoader.TOP,
                AdvancedOptionsLoader.BOTTOM -> {
                    ObjectAnimator.ofFloat(target, View.TRANSLATION_Y, top, startY)
                }
            }

        return animator
    }

    override fun onDisappear(
        sceneRoot: ViewGroup, view: View,
        startValues: TransitionValues?,
        endValues: TransitionValues?,
    ): Animator? {
        if (startValues == null) {
            return null
        }

        val cancelFlag = CancelFlag(0)
        // Keep the view attached while it slides out; the listener removes it afterwards
        if (sceneRoot.indexOfChild(target) == -1) {
            cancelFlag.value = true
            sceneRoot.addView(target)
        }

        val finalX = target.translationX
        val finalY = target.translationY

        val startX = finalX
        val startY = finalY

        // With RIGHT, width 200 and translationX 0, the view runs 0→200.
        val left = calculateDistance(target)
        val top = calculateDistance(target)

        val animator =
            when(edge) {
                AdvancedOptionsLoader.LEFT,
                AdvancedOptionsLoader.RIGHT -> {
                    ObjectAnimator.ofFloat(target, View.TRANSLATION_X, startX, left)
                }
                AdvancedOptionsLoader.TOP,
                AdvancedOptionsLoader.BOTTOM -> {
                    ObjectAnimator.ofFloat(target, View.TRANSLATION_Y, startY, top)
                }
            }

        animator.addListener(RemoveViewListener(cancelFlag, sceneRoot, this, 1))
        return animator
    }

    // Translation at which the view lies just outside its bounds on the edge's side.
    fun calculateDistance(view: View): Float {
        // An unmeasured view (width or height 0) yields its current translation, so it does not
        // move.
        return when(edge) {
            AdvancedOptionsLoader.LEFT -> view.translationX - view.width
            AdvancedOptionsLoader.RIGHT -> view.translationX + view.width
            AdvancedOptionsLoader.TOP -> view.translationY - view.height
            AdvancedOptionsLoader.BOTTOM -> view.translationY + view.height
        }
    }
}
