/*
 * Gives String header rows in a grid their own top spacing and leaves every other item to the
 * parent grid spacing. Each call reads the item from binding.recycler's adapter, so that adapter
 * must be a PelraRixWithHeaderAdapter and position must be within its items.
 */
package app.ui.callbacks

import android.graphics.Rect
import androidx.recyclerview.widget.RecyclerView
import app.recycler.ui.GridSpacingItemDecoration
import com.ixsavo.virtual_key.ui.adapter.PelraRixWithHeaderAdapter
import com.ixsavo.virtual_key.ui.fragment.PelraRixTabOfficialFragment
import app.util2.dpToPx
class PlanHeaderDecoration(
    private val fragment: PelraRixTabOfficialFragment,
    horizontalSpacing: Int,
    verticalSpacing: Int
) : GridSpacingItemDecoration(horizontalSpacing, verticalSpacing, 0, 0) {
    override fun getItemOffsets(
        outRect: Rect,
        position: Int,
        parent: RecyclerView
    ) {
        // String items are section headers: only a top gap, larger for the first one
        if ((fragment.binding.recycler.adapter as PelraRixWithHeaderAdapter).items[position] is String) {
            // Example: a header at position 0 gets dpToPx(20) on top, and one at position 7 gets
            // dpToPx(10); left, right and bottom stay zero.
            outRect.set(
                0,
                dpToPx(if (position == 0) 20 else 10),
                0,
                0
            )
        } else {
            super.getItemOffsets(outRect, position, parent)
        }
    }
}
