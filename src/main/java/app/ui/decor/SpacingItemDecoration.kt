/*
 * Spaces the items of an ObnoDexDiscoveryPageAdapter list only through item offsets. Type 1 items
 * span the full width with space above them. Runs of type 2 items form a two-column grid, and on
 * tablets its outer margins grow with screen width. A type 3 item at the very end of the list gets
 * extra bottom space.
 */
package app.ui.decor

import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.devices.ui.ObnoDexDiscoveryPageAdapter
import app.util2.ContextUtil
import app.util2.dpToPx
import app.util2.isLandscape
class SpacingItemDecoration : RecyclerView.ItemDecoration() {
    private val isTablet = ContextUtil.isTablet(ContextUtil.getApplication())
    /**
     * This holds the adapter position of the first item in the current section-2 run. It is
     * recomputed whenever a section-2 item's offsets are computed.
     */
    private var groupStartPosition = 0

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // A value of -1 means the view has no adapter position, so no offsets are set.
        if (position == -1) return

        // Offsets depend on this adapter's view types, so any other adapter gets none.
        val adapter = parent.adapter as? ObnoDexDiscoveryPageAdapter ?: return
        val viewType = adapter.getItemViewType(position)

        when (viewType) {
            1 -> {
                outRect.left = 0
                outRect.right = 0
                outRect.top = dpToPx(32)
                outRect.bottom = dpToPx(2)
            }
            2 -> {
                groupStartPosition = position
                // This walks back to the first item of the current type-2 run, so the columns
                // restart after any other item type.
                while (groupStartPosition - 1 >= 0 && adapter.getItemViewType(groupStartPosition - 1) == 2) {
                    groupStartPosition--
                }
                // Example: in a run starting at 4, position 7 gives listPosition 3, which is the
                // right column of row 1 with a 12dp top.
                val listPosition = position - groupStartPosition
                val isLeftColumn = listPosition % 2 == 0
                val rowIndex = listPosition / 2
                // The outer margin on tablets is 10% of the screen width in landscape and 5% in
                // portrait, for example 200px or 100px at 2000px wide. On phones it is 16dp.
                val rightSpacing = if (this.isTablet) {
                    val application = ContextUtil.getApplication()
                    val largeScreen = application.resources.configuration.isLandscape()
                    (view.context.resources.displayMetrics.widthPixels * (if (largeScreen) 0.1 else 0.05)).toInt()
                } else {
                    dpToPx(16)
                }
                // Using 6dp on each inner side gives a 12dp gap between the two columns.
                val verticalSpacing = dpToPx(6)
                val betweenRows = if (rowIndex == 0) dpToPx(16) else dpToPx(12)

                when {
                    isLeftColumn -> {
                        outRect.left = rightSpacing
                        outRect.right = verticalSpacing
                        outRect.top = betweenRows
                    }
                    listPosition % 2 == 1 -> {
                        outRect.left = verticalSpacing
                        outRect.right = rightSpacing
                        outRect.top = betweenRows
                    }
                    else -> {
                        outRect.left = verticalSpacing
                        outRect.right = verticalSpacing
                        outRect.top = betweenRows
                    }
                }
            }
        }

        // Only the last item, and only when it is type 3, gets 32dp added to its bottom.
        if (position + 1 == (parent.adapter?.itemCount ?: -1) && viewType == 3) {
            outRect.apply {
                bottom += dpToPx(32)
            }
        }
    }

    /**
     * Draws nothing, so all spacing comes from the offsets.
     */
    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {

    }
}
