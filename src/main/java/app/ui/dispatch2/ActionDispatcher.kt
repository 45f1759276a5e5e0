package app.ui.dispatch2

import android.graphics.Point
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.NavHostFragment
import app.device2.ScreenViewModel
import app.filetransfer.TransferCollectionTitleState
import app.playback.menu.MenuPresenter
import app.protocol.Screen
import app.transfer.FileTransferViewModel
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
 * Kind 17 is the control centre's touch/pointer tab listener: it takes the tab index, stores the
 * mode of that tab ([device] is the tab holder, its items the mode keys; [action] the tab view)
 * and refreshes the tab and switch groups.
 */
class ActionDispatcher(
    val kind: Int,
    val device: Any?,
    val action: Any?,
) : (Any?) -> Unit {
    override fun invoke(p: Any?) {
        when (kind) {
            2 -> {
                val adapter = device as FileTransferViewModel
                val title = action as TransferCollectionTitleState
                // The listener takes the state shown now and stores its opposite.
                adapter.collapseChangeListener(title.collapse)
            }
            8 -> showResolutionOptions(device as MuMuSettingsFragment, action as Point)
            11, 12 -> showDialog(p as MessageDialog)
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
