package spacing

import android.graphics.Rect
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Item offsets for ListItemDecoration: [space] separates neighbouring lines (and is shared by
 * neighbouring grid columns), while [edge] pads the outer sides of the list. For example, space 10
 * and edge (0, 0, 0, 16) in a vertical list give every row but the first 10 above it and the last
 * row 16 below it.
 */
class EdgeSpacing(val space: Int, val edge: Rect) {

    fun applyOffsets(outRect: Rect, position: Int, adapter: RecyclerView.Adapter<*>, layoutManager: RecyclerView.LayoutManager) {
        if (position < 0) return
        val count = adapter.itemCount
        val grid = layoutManager as? GridLayoutManager
        val spanCount = grid?.spanCount ?: 1
        val lookup = grid?.spanSizeLookup
        // A line is a row in a vertical list and a column in a horizontal one.
        val line = lookup?.getSpanGroupIndex(position, spanCount) ?: position
        val lastLine = lookup?.getSpanGroupIndex(count - 1, spanCount) ?: (count - 1)
        val column = lookup?.getSpanIndex(position, spanCount) ?: 0
        val columnEnd = column + (lookup?.getSpanSize(position) ?: 1)
        val vertical = (layoutManager as? LinearLayoutManager)?.orientation != RecyclerView.HORIZONTAL
        val start = if (line == 0) (if (vertical) edge.top else edge.left) else space
        val end = if (line == lastLine) (if (vertical) edge.bottom else edge.right) else 0
        val before = if (column == 0) (if (vertical) edge.left else edge.top) else space / 2
        val after = if (columnEnd >= spanCount) (if (vertical) edge.right else edge.bottom) else space - space / 2
        if (vertical) outRect.set(before, start, after, end) else outRect.set(start, before, end, after)
    }
}
