package app.device.apps

import androidx.recyclerview.widget.RecyclerView
import app.device.AppListViewModel
import app.device.model.DeviceApp
import app.list.AppListAdapter
import java.util.LinkedList

/**
 * Keeps the view model's working copy of the pinned apps (AppListViewModel.deviceApps, what
 * DeviceAppsSync saves and hasChanges compares) equal to the rows of the app manage list: every
 * change of the adapter's content (a row removed, moved, or the list set anew) copies it back.
 */
class AppManageListener(
    private val presenter: AppManagePresenter,
    private val adapter: AppListAdapter,
) : RecyclerView.AdapterDataObserver() {

    private fun sync() {
        val apps = LinkedList<DeviceApp>()
        adapter.content.forEach { if (it is DeviceApp) apps.add(it) }
        (presenter.viewModel as AppListViewModel).setApps(apps)
    }

    override fun onChanged() = sync()

    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = sync()

    override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = sync()

    override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) = sync()
}
