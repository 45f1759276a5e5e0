/*
 * Handles the end and cancel of one holder's move animation for either a PendingItemAnimator (mode
 * 0) or a DefaultItemAnimator. On end it detaches itself, dispatches move finished, removes the
 * holder from moveAnimations in mode 0, and reports all animations finished once the owner is
 * idle. On cancel it zeroes translation only on the axes that had a nonzero delta.
 */
package app.recycler.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.view.ViewPropertyAnimator

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

/**
 * In mode 0 the owner must be a PendingItemAnimator, and in other modes an DefaultItemAnimator. Otherwise the
 * casts throw.
 */
class TranslationAnimatorListener(
    val owner: SimpleItemAnimator,
    val holder: RecyclerView.ViewHolder,
    val deltaX: Int,
    val itemView: View,
    val deltaY: Int,
    val animator: ViewPropertyAnimator,
    val mode: Int
) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator) {
        when(mode) {
            0 -> (owner as PendingItemAnimator).javaClass
            else -> (owner as DefaultItemAnimator).javaClass
        }
    }

    override fun onAnimationEnd(animation: Animator) {
        when(mode) {
            0 -> {
                animator.setListener(null)
                (owner as PendingItemAnimator).dispatchMoveFinished(holder)
                // Removal comes before the isRunning check below, so this holder is no longer in
                // moveAnimations when the owner is asked.
                owner.moveAnimations.remove(holder)
                if (!owner.isRunning()) {
                    owner.dispatchAnimationsFinished()
                }
            }
            else -> {
                animator.setListener(null)
                (owner as DefaultItemAnimator).dispatchMoveFinished(holder)
                // its own move list is private to it and cleared by its own listener
                if (!owner.isRunning) owner.dispatchAnimationsFinished()
            }
        }
    }

    override fun onAnimationCancel(animation: Animator) {
        when (mode) {
            0 -> {
                // An Animator calls onAnimationEnd after onAnimationCancel, so resetting the
                // translation here is followed by the usual finish dispatch.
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
