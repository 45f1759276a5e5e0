/*
 * Opens the pickers and the exit dialog of the remote display settings screen. Each picker reads
 * the current Screen from the fragment's view model, turns its options into display strings and
 * finds the index of the current value. It then navigates to a picker destination with a Bundle
 * holding title, selected_index, option_list and result_key, where result_scale or
 * result_resolution tells the receiver which setting came back. The exit case shows
 * MessageDialog.defaultSpec with a RemoteDisplaySettingsListener and sends an exit report.
 */
package app.ui.settings

import android.os.Bundle
import app.action.FeatureUtils
import app.device.model.RemoteDisplayState
import app.dispatch2.HashUtil
import app.config.ConfigHolder
import app.model2.FeatureUnsupportedEvent as UnsupportedFeatureEvent
import app.action.FeatureUtils.Companion.isAtLeastV5
import app.events2.FileTransferEvent as ReportEvent
import app.stacktrace.Logger2
import app.toast.ToastLocation
import app.toast.ToastSize
import app.toast.showFragmentPopup
import com.ixsavo.app.ui.activity.ScreenActivity
import com.ixsavo.app.ui.fragment.screen.toolbar.RemoteDisplaySettingsFragment
import com.ixsavo.widget.dialog.MessageDialog
import com.tencent.mars.xlog.Log
import androidx.navigation.fragment.NavHostFragment
import app.util2.navigateSafely
import app.util2.resString

// kind 0: scale picker, 1: exit confirmation, otherwise: resolution picker
class RemoteDisplayDialogLambda(
    val fragment: RemoteDisplaySettingsFragment,
    val kind: Int,
) : () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> {
                // When isAtLeastV5 is false, only an UnsupportedFeatureEvent is posted and no
                // picker opens.
                if (!fragment.viewModel.getRemoteControl().getProtocolVersion().isAtLeastV5()) {
                    ConfigHolder.DEFAULT_CONFIG.post(UnsupportedFeatureEvent())
                    return
                }
                // Without a current screen the call returns silently, with no popup.
                val screen = fragment.viewModel.currentScreen() ?: return
                val dpiScale = screen.dpiScale
                // An empty dpis list is treated like a missing one, so it falls to the popup in
                // the else branch.
                val dpis = dpiScale?.dpis?.takeIf { it.isNotEmpty() }
                if (dpiScale != null && dpis != null) {
                    val options = arrayListOf<String>()
                    // The selected index refers to the sorted order shown in the options.
                    val sortedDpis = dpis.sortedBy { it as Int }
                    for (value in sortedDpis) {
                        options.add(
                            if (value == dpiScale.recommendedDpi) {
                                // The recommended value gets a resource label filled with the
                                // number, and every other value shows as a plain percentage such
                                // as "125%".
                                resString(2131951979, value)
                            } else {
                                "$value%"
                            }
                        )
                    }
                    // Example: dpis [150, 100, 125] sort to [100, 125, 150], so currentDpi 125
                    // gives index 1. A currentDpi not in the list gives -1, which is passed on as
                    // selected_index.
                    val selectedIndex = sortedDpis.indexOf(dpiScale.currentDpi)
                    Log.i("[" + Logger2.tagPrefix + "][RemoteDisplaySettingsFragment]", "current index $selectedIndex")
                    val navController = NavHostFragment.findNavController(fragment)
                    val bundle = Bundle().apply {
                        putString("title", resString(2131951993))
                        putInt("selected_index", selectedIndex)
                        putStringArrayList("option_list", ArrayList(options))
                        putString("result_key", "result_scale")
                    }
                    navController.navigateSafely(2131361903, bundle)
                } else {
                    val title = resString(2131951999)
                    val gravity = ToastLocation.CENTER
                    val size = ToastSize.LARGE
                    fragment.showFragmentPopup(title)
                }
            }
            1 -> {
                val remoteDisplaySettingsFragment = fragment
                val dialog = MessageDialog.defaultSpec
                val fragmentManager = remoteDisplaySettingsFragment.childFragmentManager
                val onConfirm = RemoteDisplaySettingsListener(fragment, 1)
                // The dialog is shown in childFragmentManager, so it belongs to this fragment, and
                // the listener built with kind 1 is passed as its callback.
                dialog.show(fragmentManager, onConfirm)
                // The exit report is sent as soon as the dialog is shown, before the user answers.
                ReportEvent(
                    (remoteDisplaySettingsFragment.requireActivity() as ScreenActivity).reportSource(),
                    "exit_universal_screen",
                    null as String?
                ).send()
            }
            else -> {
                // A missing screen or a missing currentResolution ends the call without any
                // feedback.
                val screen = fragment.viewModel.currentScreen() ?: return
                val resolution = screen.currentResolution ?: return
                Log.i("[" + Logger2.tagPrefix + "][RemoteDisplaySettingsFragment]", "current resolution: $resolution")
                val options = arrayListOf<String>()
                val resolutions = this.fragment.viewModel.buildResolutionOptions(screen)
                for (item in resolutions) {
                    val itemKind = item.kind
                    val normal = RemoteDisplayState.NORMAL
                    options.add(
                        when (itemKind) {
                            // Items of kind 2 or 3 wrap the formatted text in their own resource
                            // string, and any other kind shows the HashUtil.format text alone.
                            2 -> resString(2131952093, HashUtil.format(item))
                            3 -> resString(2131952094, HashUtil.format(item))
                            else -> HashUtil.format(item)
                        }
                    )
                }
                // Matching compares width and height only, so the first option with equal
                // dimensions wins, and no match gives -1.
                val selectedIndex = resolutions.indexOfFirst { item ->
                    resolution.width == item.width && resolution.height == item.height
                }
                Log.i("[" + Logger2.tagPrefix + "][RemoteDisplaySettingsFragment]", "resolution index: $selectedIndex, options count: ${options.size}")
                val navController = NavHostFragment.findNavController(fragment)
                val bundle = Bundle().apply {
                    putString("title", resString(2131951981))
                    putInt("selected_index", selectedIndex)
                    putStringArrayList("option_list", ArrayList(options))
                    putString("result_key", "result_resolution")
                }
                navController.navigateSafely(2131361901, bundle)
            }
        }
    }
}
