/*
 * Places a content list between lists of header and footer views and maps RecyclerView positions
 * onto them in that order. Subclasses supply view type, creation and binding for content rows
 * only; header and footer rows reuse their own View objects, with each view's hash code as its
 * view type. As a ListUpdateCallback it shifts content-relative events by the header count. The
 * notify helpers also rebind neighbouring rows, and both read getItemCount(), so the lists must
 * already hold their new state when one runs.
 */
package app.recycler.ui

import android.view.View
import android.view.ViewGroup
import android.widget.Space
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui3.removeFromParent
import java.util.LinkedList
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.StaggeredGridLayoutManager

abstract class HeaderFooterRecyclerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(), ListUpdateCallback, View.OnClickListener,
    View.OnLongClickListener {
    val headers = LinkedList<View>()
    val content = LinkedList<Any>()
    val footers = LinkedList<View>()

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // Only content positions are bound; header and footer rows keep whatever their views
        // already show.
        if (position >= headers.size && position < getHeaderAndContentCount()) {
            bindContentViewHolder(viewHolder, position, null)
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int, payloads: List<Any>) {
        if (position >= headers.size && position < getHeaderAndContentCount()) {
            bindContentViewHolder(viewHolder, position, payloads)
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, hashCode: Int): RecyclerView.ViewHolder {
        // A content view type equal to a header's hash code is taken as that header here, so
        // content types must not collide with those hash codes.
        val header = headers.find { it.hashCode() == hashCode }
        if (header != null) {
            // The header View itself becomes the row, so it goes through removeFromParent before
            // being wrapped.
            header.removeFromParent()
            return SimpleViewHolder(header)
        }
        val footer = footers.find { it.hashCode() == hashCode }
        if (footer != null) {
            footer.removeFromParent()
            return SimpleViewHolder(footer)
        }
        return createContentViewHolder(viewGroup, hashCode)
    }

    override fun getItemViewType(position: Int): Int {
        // Headers and footers use the hash code of their view as view type.
        if (isHeaderPosition(position)) {
            return headers[position].hashCode()
        } else if (position >= getHeaderAndContentCount()) {
            // The footer index is the position minus headers and content; with 1 header, 4 content
            // items and 2 footers, position 6 maps to footers[1].
            return footers[position - getHeaderAndContentCount()].hashCode()
        }

        return getContentItemViewType(position)
    }

    override fun onChanged(
        positionStart: Int,
        itemCount: Int,
        payload: Any?,
    ) {
        // Positions arrive relative to content; with 2 headers, a change at content index 0 is
        // reported at adapter position 2.
        notifyItemRangeChanged(positionStart + headers.size, itemCount, payload)
    }

    override fun onInserted(positionStart: Int, itemCount: Int) {
        notifyRangeInserted(positionStart + headers.size, itemCount)
    }

    override fun onMoved(fromPosition: Int, toPosition: Int) {
        val fromPositionShifted = fromPosition + headers.size
        val toPositionShifted = toPosition + headers.size
        notifyItemMoved(fromPositionShifted, toPositionShifted)
        // Both ends are rebound as well as moved, so each row is bound again at its new position.
        notifyItemChanged(fromPositionShifted)
        notifyItemChanged(toPositionShifted)
    }

    override fun onRemoved(positionStart: Int, itemCount: Int) {
        notifyRangeRemoved(positionStart + headers.size, itemCount)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        val layoutManager = recyclerView.layoutManager
        if (layoutManager is GridLayoutManager) {
            // Type 0 makes the lookup treat this adapter as its owner, so header and footer rows
            // fill the grid line.
            layoutManager.spanSizeLookup = HeaderAwareSpanSizeLookup(this, layoutManager, 0)
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        val layoutParams = holder.itemView.layoutParams
        // Only SimpleViewHolder rows, which this adapter creates for headers and footers, are
        // widened; in a staggered grid they span every column.
        if (layoutParams != null && holder is SimpleViewHolder) {
            if (layoutParams is StaggeredGridLayoutManager.LayoutParams) {
                layoutParams.isFullSpan = true
            }
            holder.itemView.layoutParams = layoutParams
        }
    }

    override fun onClick(view: View) {
    }

    override fun onLongClick(view: View): Boolean = false

    abstract fun getContentItemViewType(position: Int): Int

    abstract fun createContentViewHolder(viewGroup: ViewGroup, hashCode: Int): RecyclerView.ViewHolder

    abstract fun bindContentViewHolder(
        viewHolder: RecyclerView.ViewHolder,
        position: Int,
        payload: List<Any?>?,
    )

    fun toContentPosition(position: Int): Int =
        when {
            // Header and footer positions both yield -1; with 2 headers and 3 content items,
            // position 3 gives 1 and position 5 gives -1.
            isHeaderPosition(position) -> -1
            position < getHeaderAndContentCount() -> position - headers.size
            else -> -1
        }

    fun getHeaderAndContentCount() = headers.size + content.size

    fun isHeaderPosition(position: Int) = position < headers.size

    fun removeAllHeaders() {
        // Clears before notifying, keeping the old header count for the removed range.
        val removedCount = headers.size
        headers.clear()
        notifyRangeRemoved(0, removedCount)
    }

    fun setContent(newContentList: List<Any>) {
        // The list is replaced without any notify call, so the RecyclerView shows it only after
        // refresh() or a matching notification.
        content.clear()
        content.addAll(newContentList)
    }

    override fun getItemCount(): Int = headers.size + content.size + footers.size

    /** Rebinds every row, headers and footers included, e.g. after the content changed wholesale. */
    fun refresh() {
        notifyDataSetChanged()
    }

    fun addHeader(header: View) {
        if (headers.contains(header)) return
        headers.add(header)
        // The new header is the last of the header block, directly before the first content row.
        notifyRangeInserted(headers.size - 1, 1)
    }

    fun addFooter(footer: Space) {
        if (footers.contains(footer)) return
        footers.add(footer)
        notifyRangeInserted(getItemCount() - 1, 1)
    }

    fun notifyRangeInserted(positionStart: Int, itemCount: Int) {
        // Rebind the preceding item.
        if (positionStart - 1 >= 0) {
            notifyItemChanged(positionStart - 1)
        }
        notifyItemRangeInserted(positionStart, itemCount)
        // The following items get new positions.
        val followingStart = positionStart + itemCount
        // The count is read after the lists changed; with 6 rows after inserting 2 at position 1,
        // rows 3 to 5 are rebound.
        notifyItemRangeChanged(followingStart, getItemCount() - followingStart, null)
    }

    fun notifyRangeRemoved(positionStart: Int, itemCount: Int) {
        // With 6 rows before removing 2 at position 1, 4 rows remain; rows 1 to 3, now holding the
        // shifted items, are rebound, then row 0.
        notifyItemRangeRemoved(positionStart, itemCount)
        // The following items get new positions.
        notifyItemRangeChanged(positionStart, getItemCount() - positionStart, null)
        if (positionStart - 1 >= 0) {
            notifyItemChanged(positionStart - 1)
        }
    }
}
