package app.transition

import M3.s_2
import X.f_2
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import app.reflect.E_2
import w2.Z_2
import w2.d0_2

// Listener shared by several animations; [mode] selects what it does.
class TransitionListener(
    val mode: Int,
    val target: Any,
    val data: Any,
) : AnimatorListenerAdapter() {

    /**
     * Mode 1: target is the animator list and data is the transition.
     */
    constructor(transition: s_2, animators: f_2) : this(1, animators, transition)

    override fun onAnimationStart(animation: Animator) {
        when (mode) {
            0 -> {
                val fade = target as Fade
                val fadeValues = data as E_2
                // The fade's start alpha is applied when the animation starts.
                fade.target.alpha = fadeValues.d
            }
            1 -> {
                val animatedTransition = data as s_2
                // Mode 1 tracks running animators in o0: added on start, removed on end.
                animatedTransition.o0.add(animation)
            }
            else -> super.onAnimationStart(animation)
        }
    }

    override fun onAnimationEnd(animation: Animator) {
        when (mode) {
            0 -> { }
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
