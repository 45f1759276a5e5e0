package app.list

import android.view.View

// Removes the content item at the bound position; the notified position is offset by the header count.
class RemoveItemListener(val adapter: AppListAdapter, val position: Int, val kind: Int) : (View) -> Unit {
	override fun invoke(view: View) {
		when (kind) {
			0 -> {
				// An empty list is a no-op; otherwise position must lie inside content.
				if (adapter.content.isEmpty()) return
				adapter.content.removeAt(position)
				adapter.notifyRangeRemoved(adapter.headers.size + position, 1)
			}
			else -> {
				if (adapter.content.isEmpty()) return
				adapter.content.removeAt(position)
				adapter.notifyRangeRemoved(adapter.headers.size + position, 1)
			}
		}
	}
}
