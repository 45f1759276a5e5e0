package app.ui.dispatch2

import android.graphics.Color
import android.graphics.Point
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.NavHostFragment
import androidx.lifecycle.lifecycleScope
import app.allavio.RemoteDeviceControllerHeaderPresenter
import app.device.model.ParticipantInfo
import app.device2.ScreenViewModel
import app.device3.DevicePlugin
import app.ui.callbacks.PelraRixSubmitter
import com.ixsavo.virtual_key.ui.fragment.VKEditFragment
import com.ixsavo.widget.dialog.LoadingDialog
import device.service.ClearClientRoom
import kotlinx.coroutines.launch
import plugin.PluginManager
import app.filetransfer.TransferCollectionTitleState
import app.playback.menu.MenuPresenter
import app.protocol.Screen
import app.filetransfer.TransferTaskState
import app.transfer.ConstraintViewHolder
import app.transfer.FileTransferViewModel
import app.transfer.FrameViewHolder
import app.util2.dpToPx
import app.ui.settings.MouseModeObserver
import app.util2.navigateSafely
import app.util2.resString
import com.ixsavo.app.R
import com.ixsavo.app.ui.fragment.screen.toolbar.ControlCenterFragment
import com.ixsavo.app.ui.fragment.screen.toolbar.MuMuSettingsFragment
import com.ixsavo.widget.dialog.MessageDialog

/**
 * Fills in the confirmation dialogs of opening a PC's desktop from a device list; [kind] picks the
 * dialog, [device] is the PC and [action] runs when the user goes on.
 * Kind 11: the PC is controlled from another device. Kind 12: tasks with the PC (such as file
 * transfers) are still running.
 * The same class serves as a click listener: kind 2 toggles a transfer list's header between
 * collapsed and expanded ([device] is the list adapter, [action] the header state); kind 8 opens
 * the emulator window-size picker of the MuMu settings ([device] is the settings fragment,
 * [action] the largest window size); kind 16 switches the session to a remote screen picked in
 * the screen menu ([device] is the menu presenter, [action] the screen).
 * Kind 1 opens the transferring list's batch menu; kind 3 is a tap on a transfer task row.
 * Kind 14 disconnects one controller of a PC from the device card ([device] the card's header
 * presenter, [action] the participant); kind 27 saves the edited keys under the name confirmed in
 * the save dialog ([device] the key editor).
 * Kind 17 is the control centre's touch/pointer tab listener: it takes the tab index, stores the
 * mode of that tab ([device] is the tab holder, its items the mode keys; [action] the tab view)
 * and refreshes the tab and switch groups.
 */
class ActionDispatcher(
    val kind: Int,
    val device: Any?,
    val action: Any?,
) : (Any?) -> Unit {

    /** Kind 3: a tap on a task row of a transfer list ([device] the row's holder, [action] the list adapter). */
    constructor(item: TransferTaskState, holder: FrameViewHolder, adapter: FileTransferViewModel) : this(3, holder, adapter) {
        task = item
    }

    private var task: TransferTaskState? = null

    override fun invoke(p: Any?) {
        when (kind) {
            1 -> showBatchActions(device as ConstraintViewHolder, action as FileTransferViewModel)
            3 -> {
                val adapter = action as FileTransferViewModel
                val item = task!!
                // A row swiped open closes first; a closed row runs the list's click action.
                if (item.id in adapter.selectedIds) {
                    adapter.updateSelection(device as FrameViewHolder, false)
                } else {
                    adapter.clickHandler?.invoke(item.id)
                }
            }
            2 -> {
                val adapter = device as FileTransferViewModel
                val title = action as TransferCollectionTitleState
                // The listener takes the state shown now and stores its opposite.
                adapter.collapseChangeListener(title.collapse)
            }
            // Kind 6 (s4tool): the control centre's emulator section follows the input mode
            // ([device] the fragment, [action] the section's presenter): while an emulator is
            // streamed ("mode_mumu") it offers going to the desktop, otherwise going back to the
            // emulator.
            6 -> {
                val widget = (action as app.playback.menu.SeekBarController).widget
                val inEmulator = p as String? == "mode_mumu"
                (widget.composeView as View).visibility = if (inEmulator) View.VISIBLE else View.GONE
                (widget.listContainer as View).visibility = if (inEmulator) View.GONE else View.VISIBLE
            }
            8 -> showResolutionOptions(device as MuMuSettingsFragment, action as Point)
            11, 12 -> showDialog(p as MessageDialog)
            14 -> {
                val presenter = device as RemoteDeviceControllerHeaderPresenter
                val participant = action as ParticipantInfo
                // Clears only this controller's room on the PC, then syncs the device list so the
                // card follows.
                presenter.lifecycleScope.launch {
                    ClearClientRoom(presenter.activityViewModel.deviceKey, participant.clientId)()
                    val plugin = PluginManager.registeredPlugins.firstOrNull { it is DevicePlugin }
                        ?: error("No IPlugin of ${DevicePlugin::class} was found! Has you register it?")
                    PluginManager.installPlugin(plugin)
                    (plugin as DevicePlugin).deviceService.syncMyDevices()
                }
            }
            16 -> {
                val presenter = device as MenuPresenter
                val screen = action as Screen
                // The menu is refreshed on the main thread once the capture config has switched.
                (presenter.viewModel as ScreenViewModel).changeScreen(screen.id) {
                    Handler(Looper.getMainLooper()).post { presenter.refreshPanel() }
                }
            }
            17 -> {
                val index = p as Int
                val holder = device as MenuPresenter
                val items = holder.viewModel as List<Pair<*, *>>
                if (index !in items.indices) return
                val fragment = FragmentManager.findFragment<ControlCenterFragment>(action as View)
                fragment.viewModel.setMouseMode(items[index].first as String)
                MouseModeObserver(holder, fragment).invoke(null)
            }
            27 -> {
                val fragment = device as VKEditFragment
                // The name confirmed in the save dialog is the plan's name; the edited keys are
                // then saved under it while a loading dialog shows.
                fragment.editorViewModel.planMeta.name = p as String
                val loadingDialog = LoadingDialog()
                loadingDialog.showWithManager(fragment.childFragmentManager)
                fragment.lifecycleScope.launch { PelraRixSubmitter(fragment, loadingDialog).submit() }
            }
            else -> throw IllegalArgumentException("Unknown dispatcher kind: $kind")
        }
    }

    /**
     * Opens the option list with the emulator's window sizes; the picked index comes back as
     * "result_resolution", which the fragment reads when it is shown again.
     */
    private fun showResolutionOptions(fragment: MuMuSettingsFragment, maxScreenSize: Point) {
        val res = fragment.tempRes ?: return
        val inst = fragment.tempInst ?: return
        val dpi = fragment.resources.displayMetrics.densityDpi
        val options = res.resolutions.map {
            if (it.key == "_follow_device_") {
                resString(2131951983, maxScreenSize.x, maxScreenSize.y, dpi)
            } else {
                it.toDisplayString()
            }
        }
        // -1 when the current size is not among the offered ones.
        val selectedIndex = res.resolutions.indexOfFirst { it.key == inst.resolution.key }
        val navController = NavHostFragment.findNavController(fragment)
        navController.currentBackStackEntry?.savedStateHandle?.remove<Int>("result_resolution")
        val bundle = Bundle()
        bundle.putString("title", resString(2131951981))
        bundle.putInt("selected_index", selectedIndex)
        bundle.putStringArrayList("option_list", ArrayList(options))
        bundle.putString("result_key", "result_resolution")
        navController.navigateSafely(R.id.action_settings_to_option, bundle)
    }

    /**
     * Kind 1: the transferring list's "manage" menu under its header: pause all, resume all and
     * cancel all, each run by the adapter's handler for it; a pick closes the menu.
     */
    private fun showBatchActions(holder: ConstraintViewHolder, adapter: FileTransferViewModel) {
        val anchor = holder.binding.batchManagement
        val menu = LinearLayout(anchor.context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.WHITE)
        }
        val popup = PopupWindow(menu, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        listOf(
            R.string.transfer_pause_all to adapter.dragHandler,
            R.string.transfer_resume_all to adapter.selectionHandler,
            R.string.transfer_cancel_all to adapter.actionHandler,
        ).forEach { (text, handler) ->
            menu.addView(TextView(anchor.context).apply {
                setText(text)
                setTextColor(Color.BLACK)
                setPadding(dpToPx(16), dpToPx(12), dpToPx(16), dpToPx(12))
                setOnClickListener {
                    popup.dismiss()
                    handler?.invoke()
                }
            })
        }
        popup.setOnDismissListener { adapter.popupWindow = null }
        adapter.popupWindow?.dismiss()
        adapter.popupWindow = popup
        popup.showAsDropDown(anchor)
    }

    private fun showDialog(dialog: MessageDialog) {
        when (kind) {
            11 -> dialog.setMessage(R.string.desktop_in_use_message)
            12 -> dialog.setMessage(R.string.desktop_tasks_message)
            else -> throw IllegalArgumentException("Unknown dialog kind: $kind")
        }
        @Suppress("UNCHECKED_CAST")
        dialog.setPositiveButton(R.string.desktop_continue, action as () -> Any?)
        dialog.setNegativeButton(R.string.action_cancel) { dialog.dismiss() }
    }
}
