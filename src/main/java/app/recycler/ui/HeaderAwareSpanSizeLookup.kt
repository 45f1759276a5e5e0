/*
 * Gives each grid row a span of one cell or of the whole line, manager.spanCount. With type 0 the
 * owner is read as a HeaderFooterRecyclerAdapter; with any other type it is read as a RecyclerView
 * holding a PlanListAdapter.
 */
package app.recycler.ui

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.plan.ui.PlanListAdapter

/** Span sizes where headers, footers and section titles take the whole line. */
class HeaderAwareSpanSizeLookup(
    private val owner: Any,
    private val manager: GridLayoutManager,
    private val type: Int,
) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(i: Int): Int =
        when (type) {
            0 -> {
                val adapter = owner as HeaderFooterRecyclerAdapter
                // Headers and footers fill the line: with 2 headers and 3 content items, positions
                // 0, 1 and 5 span fully.
                if (adapter.isHeaderPosition(i) || i >= adapter.getHeaderAndContentCount()) {
                    manager.spanCount
                } else {
                    1
                }
            }
            else -> {
                val rv = owner as RecyclerView
                val adapter = rv.adapter as PlanListAdapter
                val item = adapter.visibleItems[i]
                if (item is String) {
                    manager.spanCount
                } else {
                    1
                }
            }
        }
}
