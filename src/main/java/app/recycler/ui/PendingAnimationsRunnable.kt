/*
 * Runs one deferred batch for PendingItemAnimator. Mode 0 slides each ItemState's view back to
 * zero translation, and other modes fade added holders in to full alpha while sliding them to zero
 * Y. Each holder enters the owner's tracking list before its animation starts and is removed by
 * its listener on end. The batch is then emptied and dropped from the owner's batch list.
 */
package app.recycler.ui

import androidx.recyclerview.widget.RecyclerView

class PendingAnimationsRunnable(val items: ArrayList<*>, val owner: PendingItemAnimator, val mode: Int) :
    Runnable {
    override fun run() {
        when(mode) {
            0 -> {
                for (item in items) {
                    val holder: RecyclerView.ViewHolder = (item as ItemState).holder
                    val view = holder.itemView
                    // This is right minus left of the ItemState, so 120 and 40 give 80. A zero
                    // delta leaves that axis alone, and the listener uses the same deltas when the
                    // animation is cancelled.
                    val deltaX = item.right - item.left
                    val deltaY = item.bottom - item.top
                    if (deltaX != 0) {
                        view.animate().translationX(0.0f)
                    }
                    if (deltaY != 0) {
                        view.animate().translationY(0.0f)
                    }

                    val animation = view.animate()
                    owner.moveAnimations.add(holder)
                    animation
                        .setDuration(owner.moveDuration)
                        .setListener(TranslationAnimatorListener(owner, holder, deltaX, view, deltaY, animation, 0))
                        .start()
                }
                items.clear()
                owner.changeBatches.remove<Any>(items)
            }
            else -> {
                for (item in items) {
                    val holder = item as RecyclerView.ViewHolder
                    val view = holder.itemView
                    val animation = view.animate()
                    owner.pendingMoves.add(holder)
                    animation.alpha(1.0f)
                        .translationY(0.0f)
                        .setDuration(owner.addDuration)
                        .setListener(HolderAnimatorListener(owner, holder, animation, 0))
                        .start()
                }
                items.clear()
                owner.addBatches.remove<Any>(items)
            }
        }
    }
}
