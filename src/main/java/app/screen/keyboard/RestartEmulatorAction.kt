/*
 * A no-argument callable that closes a message dialog and restarts one emulator instance. It
 * navigates with the given config, then sends a restart control action for the instance's vmIndex.
 * It then shows a large centred restart popup and closes any open emulator edit dialog.
 */
package app.screen.keyboard

import analytics.Analytics
import app.action.MetricsBuilder as EmulatorAction
import app.core.BaseActivity
import app.emulator.EmulatorInstance
import app.protocol.ControlAction
import app.toast.ToastLocation
import app.toast.ToastSize
import app.toast.showFailedPopup
import com.ixsavo.app.R
import com.ixsavo.app.ui.dialog.EmulatorEditDialog
import com.ixsavo.app.ui.fragment.screen.ScreenManageEmulatorFragment
import com.ixsavo.widget.dialog.MessageDialog
import worker.AnalyticsKey
import worker.AnalyticsScreen

class RestartEmulatorAction(
    private val dialog: MessageDialog,
    private val fragment: ScreenManageEmulatorFragment,
    private val config: EmulatorAction,
    private val viewModel: EmulatorInstance,
    private val activity: BaseActivity
) : () -> Unit {
    override fun invoke() {
        dialog.dismiss()
        val screen = AnalyticsScreen.`$AppViewScreen`
        Analytics.params().put(AnalyticsKey.data_analysis_version, 1)
        // The two navigations run in order: first the supplied config, then the restart action
        // built for this instance.
        fragment.navigate(config)
        fragment.navigate(EmulatorAction(viewModel.vmIndex, ControlAction.kMumuControlRestart))
        // After the popup, the fragment tagged "EmulatorEditDialog" is dismissed; because of the
        // as? cast, nothing happens if it is missing or of another type.
        activity.showFailedPopup(dialog.getString(R.string.common_restart_message), withGravity = ToastLocation.CENTER, popupSize = ToastSize.LARGE)
        ((activity.supportFragmentManager.findFragmentByTag("EmulatorEditDialog")) as? EmulatorEditDialog)?.dismiss()
    }
}
