/*
 * Watches touches on the slot grid without consuming them. A down over an enabled cell reports
 * slotSelectedCallback(position, true). The next up or cancel reports the same position with
 * false. pressedPosition links the release to its press. Moves are ignored, so dragging off the
 * cell still releases the originally pressed position.
 */
package app.controls

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.OnItemTouchListener

class SlotTouchListener(
    val gridView: SlotGridView,
    val recyclerView: RecyclerView,
) : OnItemTouchListener {

    /**
     * -1 means no press is pending, so an up without a matching down fires nothing.
     */
    var pressedPosition = -1

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        when {
            e.action == MotionEvent.ACTION_DOWN -> {
                val child = recyclerView.findChildViewUnder(e.x, e.y) ?: return false
                // Disabled cells, such as padding cells or empty slots in a non-selectable grid,
                // never start a press.
                if (!child.isEnabled) return false
                val holder = recyclerView.findContainingViewHolder(child) ?: return false
                // -1 is RecyclerView's NO_POSITION, e.g. while the adapter data is being updated.
                val pos = holder.getAdapterPosition().takeIf { it != -1 } ?: return false
                pressedPosition = pos
                gridView.slotSelectedCallback?.invoke(pos, true)
            }
            e.action == MotionEvent.ACTION_UP || e.action == MotionEvent.ACTION_CANCEL -> {
                val pos = pressedPosition
                if (pos != -1) {
                    pressedPosition = -1
                    gridView.slotSelectedCallback?.invoke(pos, false)
                }
            }
        }
        // Always false, so onTouchEvent is never invoked and RecyclerView keeps handling
        // scrolling.
        return false
    }

    override fun onTouchEvent(rv: RecyclerView, event: MotionEvent) {}

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
}
