package app.ui.lambda

import app.core2.ScreenBridge
import app.toolbar.CloseableLayout
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import com.ixsavo.device.databinding.DeviceAppPickerUiBinding

/**
 * One click/observer callback shared by several views; [kind] selects which body runs and
 * [target] is the value it captured (a click holder, a layout or a binding). A target of another
 * type than its kind expects throws ClassCastException when invoked.
 */
class UiLambdaDispatcher(@JvmField val kind: Int, @JvmField val target: Any?) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (kind) {
            // The app picker's clear icon empties the search field; the text watcher then hides
            // the icon and resets the filtered list.
            2 -> (target as DeviceAppPickerUiBinding).searchEdt.setText("")
            // A control-center entry runs the action its holder was given, if any.
            // 25 the cloud PC entry, 27 the extra entry of the control center.
            25, 27 -> (target as ScreenBridge).onClick?.invoke()
            // 26: the control center's display entry shows the remote display in use.
            26 -> (target as helpers.LayoutHelperImpl).update(p1 as app.protocol.Screen?)
            // The toast's close icon hands over to the layout's dismiss callback.
            28 -> (target as CloseableLayout).onDismiss?.invoke()
            // 20 (s5alla): the cloud PC tips header of the detail page follows the observed device:
            // it shows only while a cloud PC is loaded (obnoDex set) with a tip, and hides otherwise.
            20 -> {
                val presenter = target as app.allavio.RemoteDeviceControllerHeaderPresenter
                val device = p1 as app.device.model.MyDevice?
                val row = presenter.binding as rows.DelayRowBinding
                // The row's two tip cards show only the captions set on them: a cloud PC's page
                // shows the row while one of them has something to read, not as empty cards.
                val tips = listOf(row.c, row.d).filterIsInstance<app.ui.binding3.RoundCornerImageBinding>()
                row.root.visibility = if (device?.obnoDex != null && tips.any { it.captionText.text.isNotBlank() })
                    android.view.View.VISIBLE else android.view.View.GONE
            }
            // 21 (s5alla): a tap on the controller card's title expands or collapses its content;
            // the title stays selected while the content is collapsed (as onAttach leaves it).
            21 -> {
                val presenter = target as app.allavio.RemoteDeviceControllerHeaderPresenter
                val card = presenter.binding as app.ui.binding3.FormCardBinding
                val expand = card.contentLayout.visibility != android.view.View.VISIBLE
                card.contentLayout.visibility = if (expand) android.view.View.VISIBLE else android.view.View.GONE
                card.titleView.isSelected = !expand
            }
            // 11 (s5frag): the close icon of the keyboard page's hint bar hides the bar.
            // Found by id, so this class does not depend on the keyboard page's binding.
            11 -> (target as androidx.viewbinding.ViewBinding).root
                .findViewById<android.view.View>(com.ixsavo.app.R.id.screen_keyboard_fragment_row)
                ?.visibility = android.view.View.GONE
            // 3 (h-device): the app picker lists the search result while there is one, else the
            // device's whole app list (the rows SelvaLorViewModel.toggleSelection counts in).
            3 -> {
                val presenter = target as app.device.apps.AppManagePresenter
                val model = presenter.viewModel as app.device.SelvaLorViewModel
                val adapter = (presenter.binding as DeviceAppPickerUiBinding).deviceAppList.adapter as app.list.SelectableAdapter
                adapter.setApps((p1 as List<*>?) ?: model.selvaLor.value.orEmpty())
                adapter.notifyDataSetChanged()
            }
            // 1 (h-device): the pin list screen shows the pinned apps the server gave, and takes
            // them as its working copy (AppListViewModel.hasChanges compares the two).
            1 -> {
                val presenter = target as app.device.apps.AppPickerPresenter
                val apps = (p1 as List<*>?).orEmpty().filterIsInstance<app.device.model.DeviceApp>()
                (presenter.viewModel as app.device.AppListViewModel).setApps(java.util.LinkedList(apps))
                val adapter = (presenter.binding as databinding.ActivityDeviceAppManageBinding).deviceAppList.adapter as app.list.AppListAdapter
                adapter.content.clear()
                adapter.content.addAll(apps)
                adapter.notifyDataSetChanged()
            }
            // 7: the "Clear records" label of a transfer list's header runs the list's action,
            // the confirm that clears that list (FileTransferAction 1 or 2).
            7 -> (target as app.transfer.FileTransferViewModel).actionHandler()
            // 22: each system state the PC reports syncs the phone's clipboard to it, under the
            // presenter's mutex as on resume (the sync waits for the first report).
            22 -> (target as app.allavio.ClipboardPresenter).let { presenter ->
                presenter.lifecycleScope.launch(block = app.allavio.LockedSectionSuspend(presenter) as suspend kotlinx.coroutines.CoroutineScope.() -> Unit)
            }
            else -> throw IllegalArgumentException("Unknown kind: " + kind)
        }
    }
}
