/*
 * Pushes picker LiveData values into the SelectableAdapter on the picker RecyclerView and redraws
 * the whole list after each change. Each instance serves both as a LiveData observer and as a
 * function, and onChanged forwards to invoke, which switches on kind. The id collections are
 * cleared and refilled, not merged, so every emission replaces the previous selection or
 * highlight.
 */
package app.device.apps

import analytics.Analytics
import android.util.SparseArray
import androidx.core.util.valueIterator
import androidx.lifecycle.Observer
import app.device.model.AppItem
import app.dispatch2.HashUtil
import app.list.SelectableAdapter
import app.stacktrace.Logger2
import com.ixsavo.device.databinding.DeviceAppPickerUiBinding as DeviceSearchPickerBinding

/**
 * Observers of the app picker: kind 0 sets the listed apps, kind 1 the selected ids,
 * any other kind the highlighted ids of the picker adapter.
 */
internal class AppPickerUpdater(private val presenter: AppPickerPresenter, private val kind: Int) :
    (Any?) -> Any?, Observer<Any?> {
    override fun onChanged(value: Any?) {
        invoke(value)
    }

    override fun invoke(value: Any?): Any? =
        when (kind) {
            0 -> {
                val apps = value as List<*>
                val message = "device apps: $apps"
                HashUtil.v("[", Logger2.tag, "][DeviceAppPickerPresenter]", message)
                // The adapter is looked up on every call, so it must be a SelectableAdapter
                // whenever an emission arrives.
                val adapter = (presenter.binding as DeviceSearchPickerBinding).recyclerView.adapter as SelectableAdapter
                adapter.setApps(apps)
                adapter.notifyDataSetChanged()
                Unit
            }
            1 -> {
                val pinned = value as List<*>
                val message = "pinned apps: $pinned"
                HashUtil.v("[", Logger2.tag, "][DeviceAppPickerPresenter]", message)
                val adapter1 = (presenter.binding as DeviceSearchPickerBinding).recyclerView.adapter as SelectableAdapter
                val selectedIds = adapter1.selectedIds
                selectedIds.clear()
                // Every element must be an AppItem. For example, pinned items with ids 5 and 9
                // leave selectedIds holding exactly 5 and 9.
                selectedIds.addAll(pinned.map { (it as AppItem).id })
                adapter1.notifyDataSetChanged()
                Unit
            }
            else -> {
                val positions = value as SparseArray<*>
                val adapter2 = (presenter.binding as DeviceSearchPickerBinding).recyclerView.adapter as SelectableAdapter
                val highlightedIds = adapter2.highlightedIds
                highlightedIds.clear()
                // Only the SparseArray values are used and the keys are dropped. Iteration follows
                // ascending key order.
                highlightedIds.addAll(
                    positions.valueIterator().asSequence().toMutableList().map { (it as AppItem).id },
                )
                adapter2.notifyDataSetChanged()
                Unit
            }
        }
}
