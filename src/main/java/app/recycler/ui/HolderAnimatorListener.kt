/*
 * Relays one holder's animation start and end to the owning PendingItemAnimator. On end it drops
 * the holder from the list it was tracked in, pendingMoves in mode 0 and removeAnimations
 * otherwise, and reports all animations finished once the owner no longer runs.
 */
package app.recycler.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.ViewPropertyAnimator

import androidx.recyclerview.widget.RecyclerView

/**
 * Mode 0 reports an add starting and closes an add animation. Other modes report a remove starting and finishing.
 */
class HolderAnimatorListener(val owner: PendingItemAnimator, val holder: RecyclerView.ViewHolder, val animator: ViewPropertyAnimator, val mode: Int): AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator) {
        when(mode) {
            0 -> owner.dispatchAddStarting(holder)
            else -> owner.dispatchRemoveStarting(holder)
        }
    }
    override fun onAnimationEnd(animation: Animator) {
        when(mode) {
            0 -> {
                // view.animate() hands back a per-view animator that is reused, so the listener is
                // cleared before a later animation on this view could call it again.
                animator.setListener(null)
                owner.dispatchAddFinished(holder)
                owner.pendingMoves.remove(holder)
                if (!owner.isRunning()) {
                    owner.dispatchAnimationsFinished()
                }
            }
            else -> {
                animator.setListener(null)
                owner.dispatchRemoveFinished(holder)
                owner.removeAnimations.remove(holder)
                if (!owner.isRunning()) {
                    owner.dispatchAnimationsFinished()
                }
            }
        }
    }
}
