package app.ui.dispatch

import app.obnodex.AddDeviceConfirmDialogState
import app.obnodex.DiscoveryPageErrorDialogState
import app.config.ConfigHolder
import app.home.callbacks.ObnoDexTab
import androidx.collection.IntSet
import app.ui.dialog.MessageConfirmClickHandler
import com.ixsavo.app.R
import com.ixsavo.app.ui.fragment.obnodex.ObnoDexDiscoveryPageFragment
import com.ixsavo.widget.dialog.LoadingDialog
import com.ixsavo.widget.dialog.MessageConfirmDialog
import com.ixsavo.widget.dialog.MessageDialog
import kotlinx.coroutines.flow.FlowCollector
import app.util2.resString

/**
 * Collector shared by the flow subscriptions of ObnoDexDiscoveryPageFragment; [kind] selects
 * what an emitted value updates on the page.
 */
internal class DiscoveryHandler(
    private val fragment: ObnoDexDiscoveryPageFragment,
    private val kind: Int,
) : FlowCollector<Any?> {
    /**
     * Covers the casts of value below; each kind assumes the type its own subscription emits.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        // Each subscription passes a fixed kind: 0 list, 1 loading, 2 confirmation, 3 error,
        // anything else the event bus.
        when (kind) {
            // Replaces the content list and redraws it.
            0 -> {
                val adapter = fragment.contentAdapter
                val items = adapter.items
                items.clear()
                // Unchecked cast, so wrong element types are not caught here.
                items.addAll(value as List<Nothing>)
                adapter.notifyDataSetChanged()
            }
            // Shows or hides the "adding device" loading dialog.
            1 -> {
                val loading = value as IntSet
                // No spec being added hides the dialog; any spec being added shows it.
                val show = loading.size != 0
                val fragmentManager = fragment.childFragmentManager
                // Looking up by tag reuses a dialog already shown, so repeated non-zero states do
                // not stack dialogs. The confirmation of kind 2 uses its own tag.
                val loadingDialog =
                    fragmentManager.findFragmentByTag("lll_add_device") as? LoadingDialog
                if (!show) {
                    // Nothing to dismiss when no loading dialog holds the tag.
                    loadingDialog?.dismiss()
                } else if (loadingDialog != null) {
                    // An existing dialog gets the same settings a new one gets below.
                    loadingDialog.isCancelable = false
                    loadingDialog.setMessage(resString(R.string.adding_device))
                    loadingDialog.showDelay = 500L
                } else {
                    LoadingDialog().let { dialog ->
                        dialog.isCancelable = false
                        dialog.setMessage(resString(R.string.adding_device))
                        dialog.showDelay = 500L
                        dialog.show(fragmentManager, "lll_add_device")
                    }
                }
            }
            // Shows the add-device confirmation, or closes it when the state is null.
            2 -> {
                val state = value as AddDeviceConfirmDialogState?
                if (state == null) {
                    // A null state closes the stored dialog and clears the reference.
                    fragment.dialog?.dismiss()
                    fragment.dialog = null
                } else {
                    // Any earlier confirmation is dismissed first, so fragment.dialog refers only
                    // to the one on screen.
                    fragment.dialog?.dismiss()
                    fragment.dialog = null
                    MessageDialog().apply {
                        setMessage(resString(R.string.confirm_add_device_msg_x0, state.name))
                        setPositiveButtonRes(
                            R.string.confirm_add_new_device_btn_Wip,
                            StateActionThunk(fragment, state, StateActionThunk.CONFIRM_ADD),
                        )
                        setNegativeButtonRes(
                            R.string.remove_previous_device_btn_MSP,
                            StateActionThunk(fragment, state, StateActionThunk.REMOVE_PREV),
                        )
                        // A third button, shown after the two buttons above.
                        // Cancelling clears the confirmation state, which closes this dialog.
                        val listener = { fragment.getTabViewModel().errorStateFlow.value = null }
                        negative2Text = resString(R.string.cancel_create)
                        negative2Listener = listener
                    }.let { fragment.dialog = it; it.show(fragment.childFragmentManager, "lll_add_device_confirm") }
                }
            }
            // Shows an error message dialog, replacing the previous one.
            3 -> {
                val state = value as DiscoveryPageErrorDialogState
                val fragmentManager = fragment.childFragmentManager
                // The previous error dialog is closed before the new one replaces the reference.
                fragment.confirmDialog?.dismiss()
                fragment.confirmDialog = MessageConfirmDialog().apply {
                    setTitle(state.title)
                    setContent(state.message)
                    onConfirm = MessageConfirmClickHandler(this, 3)
                }.also { it.show(fragmentManager, "err_msg_dialog_Xxz") }
            }
            // Switches to the devices tab and announces the added device.
            else -> {
                val payload = value as String
                val bus = ConfigHolder.DEFAULT_CONFIG
                // The tab switch is posted before the device event.
                bus.post(ObnoDexTab.Devices)
                bus.post(PendingScrollToDeviceEvent(payload))
            }
        }
    }

}
