/*
 * Animates RecyclerView item changes in two phases. animateAdd, animateRemove and animateMove only
 * prepare the view and queue the holder; runPendingAnimations then starts the removals and moves
 * queued moves and adds into batches that start at once or after removeDuration. endAnimation and
 * endAnimations jump tracked holders to their end state and dispatch the finish callbacks, and
 * isRunning stays true while any of the eight lists holds an entry.
 */
package app.recycler.ui

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

class PendingItemAnimator : SimpleItemAnimator() {
    /**
     * Filled by animateAdd with views already faded out and raised by a quarter of their height.
     */
    val pendingAdds = ArrayList<RecyclerView.ViewHolder>()
    val pendingRemoves = ArrayList<RecyclerView.ViewHolder>()
    /**
     * Queued moves: each ItemState keeps the holder, its start point in left and top, and its
     * target in right and bottom.
     */
    val pendingChanges = ArrayList<ItemState>()

    /**
     * Each runPendingAnimations copies the queued adds or moves into a new batch here;
     * endAnimation and endAnimations drop entries and remove a batch once it is empty.
     */
    val addBatches = ArrayList<MutableList<RecyclerView.ViewHolder>>()
    val changeBatches = ArrayList<MutableList<ItemState>>()

    val pendingMoves = ArrayList<RecyclerView.ViewHolder>()
    val removeAnimations = ArrayList<RecyclerView.ViewHolder>()
    val moveAnimations = ArrayList<RecyclerView.ViewHolder>()

    init {
        // With change animations off, SimpleItemAnimator reuses the holder for an updated item,
        // which is why animateChange handles only oldHolder == newHolder.
        supportsChangeAnimations = false
        // All three durations end up equal to moveDuration.
        addDuration = moveDuration
        removeDuration = addDuration
    }

    /**
     * Cancels the view's running animator, then looks for the holder in each list and batch: moves
     * are snapped back to zero translation and reported as finished moves, and queued adds and
     * removes are reported finished. Lists are walked from the end so that removeAt does not shift
     * entries not yet visited.
     */
    override fun endAnimation(item: RecyclerView.ViewHolder) {
        val itemView = item.itemView

        itemView.animate().cancel()
        val changes = pendingChanges
        for (index in changes.indices.reversed()) {
            if (changes[index].holder === item) {
                itemView.translationY = 0.0f
                itemView.translationX = 0.0f
                dispatchMoveFinished(item)
                changes.removeAt(index)
            }
        }

        if (pendingRemoves.remove(item)) {
            dispatchRemoveFinished(item)
        }
        if (pendingAdds.remove(item)) {
            dispatchAddFinished(item)
        }
        val batches = changeBatches
        for (batchIndex in batches.indices.reversed()) {
            val list = batches[batchIndex]
            for (itemIndex in list.indices.reversed()) {
                if (list[itemIndex].holder === item) {
                    itemView.translationY = 0.0f
                    itemView.translationX = 0.0f
                    dispatchMoveFinished(item)
                    list.removeAt(itemIndex)
                    if (list.isEmpty()) {
                        batches.removeAt(batchIndex)
                    }
                    // Only the first matching entry in each batch is ended.
                    break
                }
            }
        }
        val adds = addBatches
        for (batchIndex in adds.indices.reversed()) {
            val list = adds[batchIndex]
            if (list.remove(item)) {
                dispatchAddFinished(item)
                if (list.isEmpty()) {
                    adds.removeAt(batchIndex)
                }
            }
        }

        removeAnimations.remove(item)
        pendingMoves.remove(item)
        moveAnimations.remove(item)

        // Once nothing is tracked, dispatchAnimationsFinished() reports that all animations are done.
        if (!isRunning()) {
            dispatchAnimationsFinished()
        }
    }

    /**
     * Flushes queued moves, removes and adds first. If nothing is tracked after that, it returns
     * without the final dispatchAnimationsFinished; otherwise batches are ended and running
     * animators are cancelled.
     */
    override fun endAnimations() {
        val changes = pendingChanges
        for (index in changes.indices.reversed()) {
            val state = changes[index]
            val itemView = state.holder.itemView
            itemView.translationY = 0.0f
            itemView.translationX = 0.0f
            dispatchMoveFinished(state.holder)
            changes.removeAt(index)
        }

        val removes = pendingRemoves
        for (index in removes.indices.reversed()) {
            dispatchRemoveFinished(removes[index])
            removes.removeAt(index)
        }

        val adds = pendingAdds
        for (index in adds.indices.reversed()) {
            dispatchAddFinished(adds[index])
            adds.removeAt(index)
        }

        if (!isRunning()) {
            return
        }

        val batches = changeBatches
        for (batchIndex in batches.indices.reversed()) {
            val list = batches[batchIndex]
            for (itemIndex in list.indices.reversed()) {
                val state = list[itemIndex]
                val itemView = state.holder.itemView
                itemView.translationY = 0.0f
                itemView.translationX = 0.0f
                dispatchMoveFinished(state.holder)
                list.removeAt(itemIndex)
                if (list.isEmpty()) {
                    batches.remove(list)
                }
            }
        }
        val addLists = addBatches
        for (batchIndex in addLists.indices.reversed()) {
            val list = addLists[batchIndex]
            for (itemIndex in list.indices.reversed()) {
                dispatchAddFinished(list[itemIndex])
                list.removeAt(itemIndex)
                if (list.isEmpty()) {
                    addLists.remove(list)
                }
            }
        }
        // cancelAll only cancels each view's animator and leaves the lists unchanged.
        cancelAll(removeAnimations)
        cancelAll(moveAnimations)
        cancelAll(pendingMoves)
        dispatchAnimationsFinished()
    }

    override fun isRunning(): Boolean {
        return pendingAdds.isNotEmpty() || pendingChanges.isNotEmpty() || pendingRemoves.isNotEmpty() || moveAnimations.isNotEmpty() || removeAnimations.isNotEmpty() || pendingMoves.isNotEmpty() || changeBatches.isNotEmpty() || addBatches.isNotEmpty()
    }

    /**
     * Removals start first, fading to alpha 0 while sliding up by a quarter of the height. Moves
     * and adds start at once when no removals were queued, or removeDuration later, posted on the
     * first view of their batch, so they follow the fade-out.
     */
    override fun runPendingAnimations() {
        val adds = pendingAdds
        val addsEmpty = adds.isEmpty()
        val removes = pendingRemoves
        val removesEmpty = removes.isEmpty()
        val changes = pendingChanges
        val changesEmpty = changes.isEmpty()
        // Nothing starts when no add, remove or move is queued.
        if (!removesEmpty || !changesEmpty || !addsEmpty) {
            for (holder in removes) {
                val itemView = holder.itemView
                val animate = itemView.animate()
                animate.alpha(0.0f).translationY(holder.itemView.height * -0.25f)
                removeAnimations.add(holder)
                animate.setDuration(removeDuration).setListener(HolderAnimatorListener(
                    this,
                    holder,
                    animate,
                    1
                )).start()
            }
            removes.clear()
            if (!changesEmpty) {
                val batch = ArrayList(changes)
                changeBatches.add(batch)
                changes.clear()
                val runnable = PendingAnimationsRunnable(batch, this, 0)
                if (!removesEmpty) {
                    // The batch was copied from a non-empty list, so index 0 exists.
                    val itemView = (batch[0] as ItemState).holder.itemView
                    itemView.postOnAnimationDelayed(runnable, removeDuration)
                } else {
                    runnable.run()
                }
            }
            if (!addsEmpty) {
                val addBatch = ArrayList(adds)
                addBatches.add(addBatch)
                adds.clear()
                val addRunnable = PendingAnimationsRunnable(addBatch, this, 1)
                if (!removesEmpty) {
                    val addItemView = (addBatch[0] as RecyclerView.ViewHolder).itemView
                    addItemView.postOnAnimationDelayed(addRunnable, removeDuration)
                    return
                }
                addRunnable.run()
            }
        }
    }

    /**
     * Ends any earlier animation on the holder, then sets the start state that the queued add
     * animates from; returning true tells RecyclerView that an animation is pending.
     */
    override fun animateAdd(holder: RecyclerView.ViewHolder): Boolean {
        endAnimation(holder)
        val itemView = holder.itemView
        itemView.alpha = 0.0f
        itemView.translationY = itemView.height * -0.25f
        return pendingAdds.add(holder)
    }

    override fun animateChange(oldHolder: RecyclerView.ViewHolder, newHolder: RecyclerView.ViewHolder, fromX: Int, fromY: Int, toX: Int, toY: Int): Boolean {
        if (oldHolder == newHolder) {
            return animateMove(oldHolder, fromX, fromY, toX, toY)
        }
        // A change between two different holders gets no animation.
        return false
    }

    /**
     * The start includes the current translation, so an interrupted move continues from where the
     * view is drawn. With fromY 100 and translationY -30, startY is 70; with toY 200, deltaY is
     * 130 and translationY becomes -130, keeping the view drawn at 70 after layout until the move
     * runs.
     */
    override fun animateMove(holder: RecyclerView.ViewHolder, fromX: Int, fromY: Int, toX: Int, toY: Int): Boolean {
        val itemView = holder.itemView
        val startX = fromX + itemView.translationX.toInt()
        val startY = fromY + itemView.translationY.toInt()
        endAnimation(holder)
        val deltaX = toX - startX
        val deltaY = toY - startY
        if (deltaX == 0 && deltaY == 0) {
            // With nothing to move, the move is reported finished at once, and false means no
            // animation is pending.
            dispatchMoveFinished(holder)
            return false
        }
        if (deltaX != 0) {
            itemView.translationX = -deltaX.toFloat()
        }
        if (deltaY != 0) {
            itemView.translationY = -deltaY.toFloat()
        }
        val changes = pendingChanges
        val state = ItemState()
        state.holder = holder
        state.left = startX
        state.top = startY
        state.right = toX
        state.bottom = toY
        changes.add(state)
        return true
    }

    override fun animateRemove(holder: RecyclerView.ViewHolder): Boolean {
        endAnimation(holder)
        val itemView = holder.itemView
        // A removal starts from a fully visible, unshifted view.
        itemView.alpha = 1.0f
        itemView.translationY = 0.0f
        return pendingRemoves.add(holder)
    }

    /**
     * The three finish hooks restore alpha and vertical offset so that a recycled view shows
     * normally.
     */
    override fun onAddFinished(item: RecyclerView.ViewHolder) {
        val itemView = item.itemView
        itemView.alpha = 1.0f
        itemView.translationY = 0.0f
    }

    override fun onMoveFinished(item: RecyclerView.ViewHolder) {
        val itemView = item.itemView
        itemView.alpha = 1.0f
        itemView.translationY = 0.0f
    }

    override fun onRemoveFinished(item: RecyclerView.ViewHolder) {
        val itemView = item.itemView
        itemView.alpha = 1.0f
        itemView.translationY = 0.0f
    }

    companion object {
        @JvmStatic
        fun cancelAll(list: ArrayList<RecyclerView.ViewHolder>) {
            for (index in list.indices.reversed()) {
                val itemView = list[index].itemView
                itemView.animate().cancel()
            }
        }
    }
}
