package app.controls

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

/**
 * One listener type serves two owners. kind 0 is a WheelSlotView and kind 1 is a FadeController,
 * chosen by the constructor used. Kind 1 (the fast scroller's listener, held by the served
 * recyclerview library) is kept in WheelAnimListenerLibraryCases.
 */
public class WheelAnimListener private constructor(val kind: Int, val owner: Any) : AnimatorListenerAdapter() {
    var cancelled: Boolean = false

    public constructor(owner: WheelSlotView) : this(0, owner)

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
        }
    }
}
