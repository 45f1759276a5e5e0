package app.recycler.ui

import android.graphics.Rect
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** [RecyclerView.ItemDecoration] that uses explicit horizontal and vertical view spacing. */
open class GridSpacingItemDecoration(
    private val horizontalSpacing: Int,
    private val verticalSpacing: Int,
    private val edgeHorizontalSpacing: Int,
    private val edgeVerticalSpacing: Int,
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        position: Int,
        parent: RecyclerView,
    ) {
        // Cleared first, so headers, footers and non-grid layouts return with no offsets.
        outRect.setEmpty()

        val recyclerAdapter = parent.adapter!!
        var totalCount = recyclerAdapter.itemCount
        var headerCount = 0

        if (parent.adapter is HeaderFooterRecyclerAdapter) {
            val adapter = parent.adapter as HeaderFooterRecyclerAdapter
            headerCount = adapter.headers.size
            // Footers are left out of the count, so the last line is measured over content only.
            totalCount = adapter.content.size + headerCount
            if (adapter.isHeaderPosition(position)) return
            if (position >= adapter.getHeaderAndContentCount()) return
        }

        if (parent.layoutManager !is GridLayoutManager) return

        val layoutManager = parent.layoutManager as GridLayoutManager
        val spanCount = layoutManager.spanCount
        val spanSizeLookup = layoutManager.spanSizeLookup
        val positionIndex = spanSizeLookup.getSpanIndex(position, spanCount)
        val columnSize = spanSizeLookup.getSpanSize(position)
        // Items of this size that fit in one line; span count 4 and size 2 give 2.
        val columns = spanCount / columnSize
        val columnIndex = positionIndex / columnSize

        // The item is in the first line when all items up to it fit into one line.
        var firstLine = true
        var kind = 0
        // Counts from the first content item, so headers never push an item out of the first line.
        for (i in headerCount..position) {
            kind += spanSizeLookup.getSpanSize(i)
            if (kind > spanCount) {
                firstLine = false
                break
            }
        }

        // The item is in the last line when the items from it to the end fit into the rest of its line.
        var lastLine = false
        run {
            var kind2 = 0
            for (i in totalCount - 1 downTo position) {
                kind2 += spanSizeLookup.getSpanSize(i)
                if (kind2 > spanCount) return@run
            }
            var offset = 0
            for (i in headerCount..position) {
                offset += spanSizeLookup.getSpanSize(headerCount)
                if (offset > spanCount) {
                    offset -= spanCount
                }
            }
            lastLine = kind2 - spanSizeLookup.getSpanSize(position) + offset <= spanCount
        }

        val left: Int
        val right: Int
        val top: Int
        val bottom: Int
        if (layoutManager.orientation == RecyclerView.VERTICAL) {
            val gaps = columns - 1
            val edges = edgeHorizontalSpacing * 2
            // Each item gets the same total width, so columns stay equal. With 3 columns, spacing
            // 8 and edge 16, the total is (8*2 + 32) / 3 = 16. Left and right are 16/0, 8/8 and
            // 0/16, so each gap adds up to 8 and both edges are 16.
            val horizontal = ((horizontalSpacing * gaps + edges).toFloat() / columns).toInt()
            // Neighbouring lines each add half. An odd spacing loses one pixel: 9 gives 4 + 4.
            val halfSpacing = verticalSpacing / 2
            top = if (firstLine) edgeVerticalSpacing else halfSpacing
            bottom = if (lastLine) edgeVerticalSpacing else halfSpacing
            // A single column has no gap to divide by, so it gets the edge spacing on both sides.
            if (columns == 1) {
                left = edgeHorizontalSpacing
                right = edgeHorizontalSpacing
            } else {
                left = edgeHorizontalSpacing + (horizontal - edges) * columnIndex / gaps
                right = horizontal - left
            }
        } else {
            // Not vertical: lines run the other way, so the two axes swap roles.
            val gaps = columns - 1
            val edges = edgeVerticalSpacing * 2
            val vertical = ((verticalSpacing * gaps + edges).toFloat() / columns).toInt()
            val halfSpacing = horizontalSpacing / 2
            left = if (firstLine) edgeHorizontalSpacing else halfSpacing
            right = if (lastLine) edgeHorizontalSpacing else halfSpacing
            if (columns == 1) {
                top = edgeVerticalSpacing
                bottom = edgeVerticalSpacing
            } else {
                top = edgeVerticalSpacing + (vertical - edges) * columnIndex / gaps
                bottom = vertical - top
            }
        }
        outRect.left = left
        outRect.right = right
        outRect.top = top
        outRect.bottom = bottom
    }
}
