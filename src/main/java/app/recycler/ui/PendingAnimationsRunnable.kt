package app.recycler.ui

import u3.m0_2

class PendingAnimationsRunnable(val items: ArrayList<*>, val owner: PendingItemAnimator, val mode: Int) :
    Runnable {
    /**
     * Mode 0 animates the queued move infos back to zero translation. Any other mode fades in and
     * slides the queued holders to alpha 1 and translationY 0.
     */
    override fun run() {
        when(mode) {
            0 -> {
                for (item in items) {
                    val holder: m0_2 = (item as MoveInfo).holder
                    val view = holder.a
                    val deltaX = item.toX - item.fromX
                    val deltaY = item.toY - item.fromY
                    // Only axes that moved get a target. For example, fromX 10 and toX 40 give
                    // deltaX 30, so only X is animated.
                    if (deltaX != 0) {
                        view.animate().translationX(0.0f)
                    }
                    if (deltaY != 0) {
                        view.animate().translationY(0.0f)
                    }

                    val animation = view.animate()
                    // The holder is tracked before start(), so isRunning() already counts it when
                    // the end listener fires.
                    owner.moveAnimations.add(holder)
                    animation
                        .setDuration(owner.moveDuration)
                        .setListener(TranslationAnimatorListener(owner, holder, deltaX, view, deltaY, animation, 0))
                        .start()
                }
                // The batch is emptied and then dropped from the owner's batch list, so the owner
                // no longer holds it.
                items.clear()
                owner.changeBatches.remove(items)
            }
            else -> {
                for (item in items) {
                    val holder = item as m0_2
                    val view = holder.a
                    val animation = view.animate()
                    owner.pendingMoves.add(holder)
                    animation.alpha(1.0f)
                        .translationY(0.0f)
                        .setDuration(owner.fadeDuration)
                        .setListener(HolderAnimatorListener(owner, holder, animation, 0))
                        .start()
                }
                items.clear()
                owner.addBatches.remove(items)
            }
        }
    }
}
