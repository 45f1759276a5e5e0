/*
 * Handles several toolbar shortcut callbacks in one class, choosing the behaviour by the action
 * code fixed at construction. Codes 0 to 4 expect a clicked View. Code 0 leaves the screen by
 * popping the back stack. Codes 1 and 4 send a command to the fragment and launch a named
 * FileTransferEvent. Codes 2 and 3 show a MessageDialog whose setup callback is a new instance of
 * this class with code 6 or 5, then launch their event. Codes 5 and above fill in the dialog's
 * message and positive button.
 */
package app.ui.settings

import android.view.View
import androidx.navigation.fragment.findNavController
import com.ixsavo.app.R
import com.ixsavo.app.ui.activity.ScreenActivity
import com.ixsavo.app.ui.fragment.screen.toolbar.WindowsShortcutsFragment
import com.ixsavo.widget.dialog.MessageDialog
import java.util.concurrent.atomic.AtomicBoolean

class WindowsShortcutsClickHandler(
    private val fragment: WindowsShortcutsFragment,
    private val action: Int
) : (Any?) -> Unit {
    /**
     * The runtime type of event must match the code: a View for 0 to 4 and a MessageDialog
     * otherwise. Any other type makes the cast throw ClassCastException.
     */
    override fun invoke(event: Any?) {
        val fragment = this.fragment
        when (action) {
            0 -> {
                val view = event as View
                // If isToolbarEnabled returns false, the click does nothing.
                if (fragment.isToolbarEnabled()) {
                    fragment.findNavController().popBackStack()
                }
            }

            1 -> {
                val view = event as View
                // Codes 1 to 4 each put data_analysis_version 1 into the event parameters before
                // acting.
                AnalyticsScreen.`$AppViewScreen`
                Analytics.eventParams().put(AnalyticsKey.data_analysis_version, 1)
                AtomicBoolean(false)
                Analytics.eventParams()
                // requireActivity throws if the fragment is not attached. The ScreenActivity cast
                // throws if the host is another activity.
                fragment.sendCommand(ActionCommand.LockScreen)
                FileTransferEvent(
                    (fragment.requireActivity() as ScreenActivity).getRemoteTrigger(),
                    "host_lock_screen",
                    null
                ).launchEvent()
            }

            2 -> {
                val view = event as View
                AnalyticsScreen.`$AppViewScreen`
                Analytics.eventParams().put(AnalyticsKey.data_analysis_version, 1)
                AtomicBoolean(false)
                Analytics.eventParams()
                // Code 6 reaches the else branch below, which sets up the restart text. The event
                // is launched in this same call, right after the dialog is shown.
                MessageDialog.show(
                    fragment.parentFragmentManager,
                    WindowsShortcutsClickHandler(fragment, 6)
                )
                FileTransferEvent(
                    (fragment.requireActivity() as ScreenActivity).getRemoteTrigger(),
                    "host_restart",
                    null
                ).launchEvent()
            }

            3 -> {
                val view = event as View
                AnalyticsScreen.`$AppViewScreen`
                Analytics.eventParams().put(AnalyticsKey.data_analysis_version, 1)
                AtomicBoolean(false)
                Analytics.eventParams()
                // Code 5 sets up the shutdown text. As with restart, the event is launched in the
                // same call that shows the dialog.
                MessageDialog.show(
                    fragment.parentFragmentManager,
                    WindowsShortcutsClickHandler(fragment, 5)
                )
                FileTransferEvent(
                    (fragment.requireActivity() as ScreenActivity).getRemoteTrigger(),
                    "host_shut_down",
                    null
                ).launchEvent()
            }

            4 -> {
                val view = event as View
                AnalyticsScreen.`$AppViewScreen`
                Analytics.eventParams().put(AnalyticsKey.data_analysis_version, 1)
                AtomicBoolean(false)
                Analytics.eventParams()
                // Sends the task manager command, then launches its event, in the same order as
                // code 1.
                fragment.sendCommand(ActionCommand.TaskManager)
                FileTransferEvent(
                    (fragment.requireActivity() as ScreenActivity).getRemoteTrigger(),
                    "host_task_manager",
                    null
                ).launchEvent()
            }

            5 -> {
                val dialog = event as MessageDialog
                dialog.setMessageRes(R.string.shutdown_message)
                // The shutdown button passes 0 to ShortcutDialogAction, and the restart button
                // below passes 1.
                dialog.setPositiveButtonRes(R.string.label_shutdown, ShortcutDialogAction(dialog, fragment, 0))
            }

            else -> {
                // This branch catches code 6 and also any unlisted code, so an unknown code gets
                // the restart setup.
                val dialog = event as MessageDialog
                dialog.setMessageRes(R.string.restart_message)
                dialog.setPositiveButtonRes(R.string.label_restart, ShortcutDialogAction(dialog, fragment, 1))
            }
        }
    }
}
