package app.list

import android.view.View
import app.device.model.AppItem

/**
 * Click listener of one app-picker row, rebuilt on each bind: a tap reports the row's content
 * position to [SelectableAdapter.onItemClick]. Rows of apps already pinned are disabled, so they
 * never report.
 */
class AdvancedOptionsLoader(
    val adapter: SelectableAdapter,
    val item: AppItem,
    val holder: SelectableViewHolder,
    val position: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        if (adapter.selectedIds.contains(item.uniqueKey())) return
        adapter.onItemClick?.invoke(position)
    }
}
