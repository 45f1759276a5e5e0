/*
 * Drives long-press drag reordering for a RecyclerView through ItemTouchHelper and reports swipe
 * movement. While a drag runs, onChildDraw lifts the row above its siblings and moves it, and
 * onMove swaps content items of a HeaderFooterRecyclerAdapter. onSelectedChanged and clearView
 * report drag start and end through onDragChildView. Swiped rows are not moved here: each frame
 * passes the horizontal change since the last frame to onSwipeChildView, and swipeOffsets holds
 * the last dX and dY until clearView zeroes them.
 */
package app.recycler.ui

import com.ixsavo.app.R
import android.graphics.Canvas
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.stacktrace.Logger2
import java.util.Collections

class SwipeDragTouchCallback(
    private val onSwipeChildView: (RecyclerView.ViewHolder, Float) -> Unit,
    private val onDragChildView: (RecyclerView.ViewHolder, Boolean) -> Unit,
) : ItemTouchHelper.Callback() {
    private val swipeOffsets = FloatArray(2) { 0f }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        onDragChildView(viewHolder, false)
        swipeOffsets[0] = 0f
        swipeOffsets[1] = 0f
    }

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
        if (isHeaderFooterView(recyclerView, viewHolder)) {
            // Header and footer rows get no movement flags, so they can be neither dragged nor
            // swiped.
            makeMovementFlags(0, 0)
        } else {
            makeMovementFlags(
                ItemTouchHelper.UP or ItemTouchHelper.DOWN,
                ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT,
            )
        }

    private fun isHeaderFooterView(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
    ) = recyclerView.adapter is HeaderFooterRecyclerAdapter && viewHolder is SimpleViewHolder

    /**
     * A threshold of 1.0 needs the row moved its full width before it counts as swiped.
     */
    override fun getSwipeThreshold(viewHolder: RecyclerView.ViewHolder) = 1.0f

    override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean,
    ) {
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            if (isCurrentlyActive) {
                // The delta is dX minus the last stored dX; frames at 10 then 25 report 10 then
                // 15.
                onSwipeChildView(viewHolder, dX - swipeOffsets[0])
                swipeOffsets[0] = dX
                swipeOffsets[1] = dY
            }
            // Returning here leaves swiped rows untranslated.
            return
        }
        val child = viewHolder.itemView
        // The tag marks a row that has already been raised, so the raise runs only while the tag
        // is unset, and the tag keeps the row's earlier elevation.
        if (
            isCurrentlyActive &&
            child.getTag(R.id.card_elevation) == null
        ) {
            // Make on top of others.
            val childElevation = child.elevation
            var maxElevation = 0f
            (0..<recyclerView.childCount).forEach { i ->
                val other = recyclerView.getChildAt(i)
                if (other != child) {
                    val otherElevation = other.elevation
                    if (otherElevation > maxElevation) {
                        maxElevation = otherElevation
                    }
                }
            }
            // With other rows at 2 and 4, the dragged row gets elevation 5.
            child.elevation = maxElevation + 1

            child.setTag(R.id.card_elevation, childElevation)
        }
        child.translationX = dX
        child.translationY = dY
    }

    override fun onMove(recyclerView: RecyclerView, dragged: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        val fromPosition = dragged.bindingAdapterPosition
        val toPosition = target.bindingAdapterPosition

        if (recyclerView.adapter is HeaderFooterRecyclerAdapter) {
            val adapter = recyclerView.adapter as HeaderFooterRecyclerAdapter
            val fromContentPosition = adapter.toContentPosition(fromPosition)
            val toContentPosition = adapter.toContentPosition(toPosition)
            Logger2.debug("move from $fromContentPosition to $toContentPosition")
            // Only a move between two different content positions swaps data; moves touching
            // headers or footers map to -1 and change nothing. With 1 header, a drag from row 2 to
            // row 3 swaps content items 1 and 2.
            if (fromContentPosition != toContentPosition &&
                fromContentPosition in 0..<adapter.content.size && toContentPosition in 0..<adapter.content.size
            ) {
                Collections.swap(adapter.content, fromContentPosition, toContentPosition)
                adapter.notifyItemMoved(fromPosition, toPosition)
                adapter.notifyItemChanged(fromPosition)
                adapter.notifyItemChanged(toPosition)
            }
        } else {
            recyclerView.adapter?.notifyItemMoved(fromPosition, toPosition)
        }
        return true
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        if (viewHolder != null &&
            viewHolder.itemView != null &&
            actionState == ItemTouchHelper.ACTION_STATE_DRAG
        ) {
            onDragChildView(viewHolder, true)
        }
    }

    /**
     * Swipe gestures do not start on their own; only ItemTouchHelper.startSwipe begins one.
     */
    override fun isItemViewSwipeEnabled(): Boolean = false

    override fun isLongPressDragEnabled(): Boolean = true

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
    }
}
