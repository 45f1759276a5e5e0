/*
 * Every adapter notification, whatever its positions, counts or payload, becomes one call to the
 * mediator's populateTabs, so the tab strip is rebuilt as a whole rather than patched at the
 * changed range.
 */
package ui.tabs.observer

import androidx.recyclerview.widget.RecyclerView
import ui.tabs.TabLayoutMediator

/** Rebuilds the mediator's tabs whenever the pager adapter's items change in any way. */
class AdapterDataObserver(val kind: Int, private val mediator: TabLayoutMediator) :
    RecyclerView.AdapterDataObserver() {
    override fun onChanged() = mediator.populateTabs()

    override fun onItemRangeChanged(positionStart: Int, itemCount: Int) = mediator.populateTabs()

    /**
     * The payload overload is overridden too, so a partial-change notification also rebuilds the
     * tabs.
     */
    override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) =
        mediator.populateTabs()

    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = mediator.populateTabs()

    override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = mediator.populateTabs()

    override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) =
        mediator.populateTabs()
}
