package app.controls

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import fade.FadeController

/**
 * One listener type serves two owners. kind 0 is a WheelSlotView and kind 1 is a FadeController,
 * chosen by the constructor used.
 */
public class WheelAnimListener private constructor(val kind: Int, val owner: Any) : AnimatorListenerAdapter() {
    var cancelled: Boolean = false

    public constructor(owner: WheelSlotView) : this(0, owner as Any)
    public constructor(owner: FadeController) : this(1, owner as Any) {
        cancelled = false
    }

    /**
     * An animator calls onAnimationEnd after onAnimationCancel, so this flag is what stops the end
     * actions from running for a cancelled run.
     */
    override fun onAnimationCancel(animation: Animator?) {
        when (kind) {
            0 -> {
                super.onAnimationCancel(animation)
                cancelled = true
            }
            else -> {
                cancelled = true
            }
        }
    }

    override fun onAnimationEnd(animation: Animator?) {
        when (kind) {
            0 -> {
                // For kind 0 the flag is never reset, so once cancelled this instance never
                // applies the collapsed state again.
                if (!cancelled) {
                    val view = owner as WheelSlotView
                    // This matches the collapsed branch of setExpand, except that the title and
                    // the inner circle's selection are left alone.
                    view.wheelBackground.visibility = View.INVISIBLE
                    view.slotsBackground.visibility = View.INVISIBLE
                    view.innerBackground.visibility = View.VISIBLE
                    view.selectedIndicator?.apply { visibility = View.INVISIBLE }
                    view.closeIcon.visibility = View.INVISIBLE
                    view.labelGroup.visibility = View.INVISIBLE
                }
            }
            else -> {
                // Clearing the flag lets the same kind 1 listener serve the next run.
                if (cancelled) {
                    cancelled = false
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
    }
}
