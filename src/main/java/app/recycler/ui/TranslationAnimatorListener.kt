package app.recycler.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.view.ViewPropertyAnimator

import u3.h_2
import u3.m0_2
import u3.o0_2

/**
 * In mode 0 the owner must be a PendingItemAnimator, and in other modes an h_2. Otherwise the
 * casts throw.
 */
class TranslationAnimatorListener(
    val owner: o0_2,
    val holder: m0_2,
    val deltaX: Int,
    val itemView: View,
    val deltaY: Int,
    val animator: ViewPropertyAnimator,
    val mode: Int
) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator) {
        when(mode) {
            // Start only casts the owner and dispatches nothing.
            0 -> (owner as PendingItemAnimator).javaClass
            else -> (owner as h_2).javaClass
        }
    }

    override fun onAnimationEnd(animation: Animator) {
        when(mode) {
            0 -> {
                // The listener is detached first so later animations on the same shared animator
                // do not report this holder again.
                animator.setListener(null)
                (owner as PendingItemAnimator).dispatchMoveFinished(holder)
                owner.moveAnimations.remove(holder)
                if (!owner.isRunning()) {
                    owner.dispatchAnimationsFinished()
                }
            }
            else -> {
                animator.setListener(null)
                (owner as h_2).c(holder)
                owner.p.remove(holder)
                owner.s()
            }
        }
    }

    /**
     * Cancelling resets the axes that moved to 0, so the view is not left at a partial offset. The
     * Animator contract still calls onAnimationEnd after a cancel.
     */
    override fun onAnimationCancel(animation: Animator) {
        when (mode) {
            0 -> {
                if (deltaX != 0) {
                    itemView.setTranslationX(0f)
                }
                if (deltaY != 0) {
                    itemView.setTranslationY(0f)
                }
            }
            else -> {
                if (deltaX != 0) {
                    itemView.setTranslationX(0f)
                }
                if (deltaY != 0) {
                    itemView.setTranslationY(0f)
                }
            }
        }
    }
}
