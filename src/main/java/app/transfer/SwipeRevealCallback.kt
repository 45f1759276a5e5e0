/*
 * ItemTouchHelper callback that turns horizontal swipes into scrolling of the row's root view
 * instead of dismissing the row. Infinite swipe threshold and escape velocity keep ItemTouchHelper
 * from completing a swipe, so onSwiped does nothing and the row is animated back after release.
 * While the finger is down, onChildDraw maps dX onto scrollX; after release it eases the scroll
 * toward a target, and clearView snaps the row fully open or closed and reports that to the
 * adapter. The three fields carry drag state between these calls, and each phase resets the other
 * phase's start.
 */
package app.transfer

import android.graphics.Canvas
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.transfer.FileTransferViewModel as TransferListAdapter

internal class SwipeRevealCallback : ItemTouchHelper.Callback() {
    /**
     * Largest-magnitude dX seen; after release it is the divisor that turns dX into settle
     * progress.
     */
    private var lastDragDistance = 0f
    /**
     * scrollX at release, null while dragging; clearView also uses it to choose the final snap.
     */
    private var settleStartScrollX: Int? = null
    /**
     * scrollX when the current drag began, null once settling starts.
     */
    private var dragStartScrollX: Int? = null

    override fun getMovementFlags(
        recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder,
    ): Int = makeMovementFlags(
        0, ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
    )

    /**
     * No drag distance can reach this threshold, so every swipe is returned to its start.
     */
    override fun getSwipeThreshold(viewHolder: RecyclerView.ViewHolder): Float = Float.MAX_VALUE

    override fun getSwipeEscapeVelocity(defaultValue: Float): Float = Float.MAX_VALUE

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder,
    ): Boolean = false

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) = Unit

    override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean,
    ) {
        if (actionState != ItemTouchHelper.ACTION_STATE_SWIPE) return
        val frame = viewHolder as? FrameViewHolder ?: return
        val binding = frame.binding
        val foregroundWidth = binding.content.width
        val foreground = binding.root

        if (isCurrentlyActive) {
            // Captured once per drag because dX is measured from the touch start, not from the
            // previous frame.
            if (dragStartScrollX == null) {
                dragStartScrollX = foreground.scrollX
                settleStartScrollX = null
            }

            // Map fixed-surface drag distance back onto the foreground scroll range.
            val start = checkNotNull(dragStartScrollX)
            // A leftward drag has negative dX and raises scrollX. Example: start 0, dX -80, width
            // 200 gives 80; dX -300 clamps to 200.
            foreground.scrollX = (start - dX.toInt()).coerceIn(0, foregroundWidth)
            lastDragDistance = dX
            return
        }

        if (settleStartScrollX == null) {
            settleStartScrollX = foreground.scrollX
            dragStartScrollX = null
        }

        // Keep settle progress monotonic once the finger is released.
        if (lastDragDistance < 0f && dX < lastDragDistance) {
            lastDragDistance = dX
        } else if (lastDragDistance > 0f && dX > lastDragDistance) {
            lastDragDistance = dX
        }
        val start = checkNotNull(settleStartScrollX)
        // As ItemTouchHelper animates dX back to zero, progress falls from 1 toward 0.
        val progress = dX / lastDragDistance
        // Past the midpoint the row moves toward fully open, otherwise toward 0. Example: width
        // 200, start 150, progress 0.5 gives 150 + 50 * 0.5 = 175; start 60, progress 0.5 gives
        // 30.
        val scrollTo = if (start > foregroundWidth / 2) {
            start + ((foregroundWidth - start) * (1f - progress.coerceAtMost(1f))).toInt()
        } else {
            (start * progress).toInt()
        }
        foreground.scrollX = scrollTo
        return
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        val frame = viewHolder as? FrameViewHolder ?: return
        val binding = frame.binding
        val foregroundWidth = binding.content.width
        val adapter = viewHolder.bindingAdapter as? TransferListAdapter
        // With no recorded release there was no settle phase, so nothing is snapped or reported.
        val startedHalfway = (settleStartScrollX ?: return) > foregroundWidth / 2
        if (startedHalfway) {
            binding.root.scrollTo(foregroundWidth, 0)
            adapter?.updateSelection(frame, true)
        } else {
            binding.root.scrollTo(0, 0)
            adapter?.updateSelection(frame, false)
        }
        return
    }
}
