package app.controls

import android.animation.Animator
import fade.FadeController

/**
 * Library-internal case of WheelAnimListener, moved here unchanged: kind 1 is the show/hide
 * animator listener of RecyclerView's fast scroller, which the served recyclerview library holds
 * itself. No app code constructs it.
 */
internal object WheelAnimListenerLibraryCases {

    // was: public constructor(owner: FadeController) : this(1, owner as Any) { cancelled = false }

    // was: onAnimationCancel, kind 1
    fun onAnimationCancel(listener: WheelAnimListener, animation: Animator?) {
        listener.cancelled = true
    }

    // was: onAnimationEnd, kind 1
    fun onAnimationEnd(listener: WheelAnimListener, owner: Any, animation: Animator?) {
        var cancelled = listener.cancelled
                // Clearing the flag lets the same kind 1 listener serve the next run.
                if (cancelled) {
                    listener.cancelled = false
                } else {
                    val view = owner as FadeController
                    // The cast throws if the animator does not produce a Float. A non-zero end
                    // value gives state 2, and zero gives state 0.
                    if ((view.showHideAnimator.getAnimatedValue() as Float) != 0.0f) {
                        view.animationState = 2
                        view.hostView.invalidate()
                    } else {
                        view.animationState = 0
                        view.setState(0)
                    }
                }
    }
}
