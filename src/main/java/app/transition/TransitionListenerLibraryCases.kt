package app.transition

// Cases of TransitionListener that only androidx.transition's own Transition code built (no app
// code constructs these kinds); the served androidx.transition holds them. Kept out of the build.

import M3.s_2
import X.f_2
import android.animation.Animator
import android.view.View
import w2.Z_2
import w2.d0_2

internal class TransitionListenerLibraryCases(
    val mode: Int,
    val target: Any,
    val data: Any,
) {

    /**
     * Mode 1: target is the animator list and data is the transition.
     */
    constructor(transition: s_2, animators: f_2) : this(1, animators, transition)

    fun onAnimationStart(animation: Animator) {
        when (mode) {
            1 -> {
                val animatedTransition = data as s_2
                // Mode 1 tracks running animators in o0: added on start, removed on end.
                animatedTransition.o0.add(animation)
            }
        }
    }

    fun onAnimationEnd(animation: Animator) {
        when (mode) {
            1 -> {
                val animatorList = target as f_2
                val animatedTransition = data as s_2
                animatorList.remove(animation)
                animatedTransition.o0.remove(animation)
            }
            else -> {
                // Any mode other than 0 or 1 expects target to be d0_2 and data a View.
                val holder = target as d0_2
                holder.a.e(1.0f)
                Z_2.f(data as View, holder)
            }
        }
    }
}
