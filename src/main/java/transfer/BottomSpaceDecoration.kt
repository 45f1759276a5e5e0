package transfer

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Leaves [bottomSpace] pixels below the last item of a list, so the last row can scroll clear of
 * a panel laid over the list's bottom edge (the remote explorer's download tip). The owner sets
 * the space once that panel has been measured.
 */
class BottomSpaceDecoration : RecyclerView.ItemDecoration() {

    var bottomSpace: Int = 0

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val count = parent.adapter?.itemCount ?: 0
        outRect.bottom = if (position != RecyclerView.NO_POSITION && position == count - 1) bottomSpace else 0
    }
}
