/*
 * Runs DiffUtil over a list whose element type depends on kind: 1 treats items as AppItem, and 0
 * or any other value treats them as MyDevice. setItems loads newItems, diffs them against
 * oldItems, sends the updates to callback if one is set, then copies newItems into oldItems so the
 * next call diffs against this list. Only setItems changes the two lists, and the comparison
 * methods only read them.
 */
package app.diff

import app.device.model.AppItem
import app.device.model.MyDevice
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback

class ItemDiffAdapter(val kind: Int) : DiffUtil.Callback() {
	var callback: ListUpdateCallback? = null
	val oldItems = ArrayList<Any?>()
	val newItems = ArrayList<Any?>()
	override fun getOldListSize(): Int {
		return oldItems.size
	}
	override fun getNewListSize(): Int {
		return newItems.size
	}
	override fun areItemsTheSame(oldPosition: Int, newPosition: Int): Boolean {
		val oldItem = oldItems[oldPosition]
		val newItem = newItems[newPosition]
		// If both entries are null, their ids are both null and compare equal, so they count as
		// the same item. An element of another class makes the cast throw ClassCastException.
		when (kind) {
			0 -> {
				val oldDevice = oldItem as MyDevice?
				val newDevice = newItem as MyDevice?
				return oldDevice?.deviceId == newDevice?.deviceId
			}
			1 -> {
				// Identity needs both appId and userId to match, so the same appId under another
				// userId is a different row, reported as a removal plus an insertion.
				val oldApp = oldItem as AppItem?
				val newApp = newItem as AppItem?
				return oldApp?.appId == newApp?.appId && oldApp?.userId == newApp?.userId
			}
			else -> {
				val oldDevice = oldItem as MyDevice?
				val newDevice = newItem as MyDevice?
				return oldDevice?.deviceId == newDevice?.deviceId
			}
		}
	}
	override fun areContentsTheSame(oldPosition: Int, newPosition: Int): Boolean {
		val oldItem = oldItems[oldPosition]
		val newItem = newItems[newPosition]
		when (kind) {
			0 -> {
				val oldDevice = oldItem as MyDevice?
				val newDevice = newItem as MyDevice?
				if (oldDevice?.connectStatus != newDevice?.connectStatus) return false
				if (oldDevice?.alias != newDevice?.alias) return false
				if (oldDevice?.wallpaperUrl != newDevice?.wallpaperUrl) return false
				// Only the cloud PC id is compared, so other changes inside obnoDex do not rebind
				// the row.
				if (oldDevice?.obnoDex?.id != newDevice?.obnoDex?.id) return false
			}
			1 -> {
				val oldApp = oldItem as AppItem?
				val newApp = newItem as AppItem?
				if (oldApp?.name != newApp?.name) return false
				if (oldApp?.iconUrl != newApp?.iconUrl) return false
			}
			else -> {
				val oldDevice = oldItem as MyDevice?
				val newDevice = newItem as MyDevice?
				if (oldDevice?.connectStatus != newDevice?.connectStatus) return false
				if (oldDevice?.alias != newDevice?.alias) return false
				if (oldDevice?.wallpaperUrl != newDevice?.wallpaperUrl) return false
				// A missing participantsInfo counts as 0, so null and an empty list compare equal.
				// Only the count is compared, so replacing one participant with another leaves the
				// row unchanged.
				val oldCount = (oldDevice?.participantsInfo?.size ?: 0)
				val newCount = (newDevice?.participantsInfo?.size ?: 0)
				if (oldCount != newCount) return false
			}
		}
		// Reached only when every check for the chosen kind matched.
		return true
	}
	// Dispatches the diff against the previous list, then keeps the new list as the baseline.
	fun setItems(list: List<Any?>) {
		newItems.clear()
		newItems.addAll(list)
		// On the first call oldItems is empty, so every new item is reported as an insertion.
		val diffResult = DiffUtil.calculateDiff(this)
		// Without a callback the result is dropped, but the baseline below still advances, so
		// those changes are never dispatched.
		callback?.let { diffResult.dispatchUpdatesTo(it) }
		oldItems.clear()
		oldItems.addAll(newItems)
	}
}
