/*
 * Handles emulator menu actions on the manage-emulator screen, one branch per caseId, each taking
 * the chosen EmulatorInstance as p1. Cases 0 and 1 show a failure popup and stop unless the
 * emulator is idle. After that check, case 0 opens a confirm dialog filled by EmulatorDialogLambda
 * case 1, and case 1 swaps the fragment's launch popup for a loading toast and navigates with the
 * copy control action. Cases 2 and 3 open confirm dialogs. The default case opens an
 * EmulatorEditDialog whose reboot and shutdown rows call back into cases 2 and 3 of this class.
 * Every branch records the same analytics value.
 */
package app.screen.keyboard

import app.core.BaseActivity as PopupMenuTarget
import analytics.Analytics
import android.os.Bundle
import app.action.MetricsBuilder
import app.coroutine.MultiLambda
import app.emulator.EmulatorInstance
import app.protocol.ControlAction
import app.toast.ToastType
import app.toast.showFailedPopup
import app.toast.showFragmentPopup
import com.ixsavo.app.R
import com.ixsavo.app.ui.dialog.EmulatorEditDialog
import com.ixsavo.app.ui.fragment.screen.ScreenManageEmulatorFragment
import com.ixsavo.widget.dialog.MessageDialog
import app.dialog.DialogUtils as DeviceInfo
import worker.AnalyticsKey
import worker.AnalyticsScreen

/**
 * Values 0 to 3 select fixed actions. Any other value, such as the 4 set by the secondary
 * constructor, opens the edit dialog.
 */
class EmulatorMenuLambda(
    val fragment: ScreenManageEmulatorFragment,
    val host: PopupMenuTarget,
    val caseId: Int
) : (Any?) -> Unit {

    /**
     * Takes host before fragment, the reverse of the primary constructor, and always sets caseId
     * 4, so invoke falls through to the edit-dialog branch.
     */
    constructor(host: PopupMenuTarget, fragment: ScreenManageEmulatorFragment) : this(fragment, host, 4)

    override fun invoke(p1: Any?) {
        when (caseId) {
            0 -> {
                val emulator = p1 as EmulatorInstance
                val screen = AnalyticsScreen.`$AppViewScreen`
                // The value is recorded before the idle check, so a refused request is still
                // counted.
                Analytics.instance().put(AnalyticsKey.data_analysis_version, 1)
                if (!emulator.isIdle) {
                    host.showFailedPopup(fragment.getString(R.string.emulator_running))
                    return
                }
                MessageDialog.showMessageDialogWithResult(
                    host.supportFragmentManager,
                    EmulatorDialogLambda(fragment, emulator, 1)
                )
            }

            1 -> {
                val emulator = p1 as EmulatorInstance
                val screen = AnalyticsScreen.`$AppViewScreen`
                Analytics.instance().put(AnalyticsKey.data_analysis_version, 1)
                if (!emulator.isIdle) {
                    host.showFailedPopup(fragment.getString(2131952579))
                    return
                }
                // Any earlier launch popup is dismissed and cleared before the new one is stored,
                // so the fragment keeps a reference to only one.
                fragment.launchPopup?.let { it.dismiss() }
                fragment.launchPopup = null
                // The loading toast is kept in launchPopup so that a later run of this case can
                // dismiss it.
                fragment.launchPopup = fragment.showFragmentPopup(
                    fragment.getString(R.string.restoring_copy_emulator), 10000L, ToastType.LOADING_TOAST
                )
                // MetricsBuilder pairs the emulator's vmIndex with the copy control action.
                fragment.navigate(
                    MetricsBuilder(
                        emulator.vmIndex, ControlAction.kMumuControlCopy
                    )
                )
            }

            2 -> {
                val emulator = p1 as EmulatorInstance
                val screen = AnalyticsScreen.`$AppViewScreen`
                Analytics.instance().put(AnalyticsKey.data_analysis_version, 1)
                // Unlike cases 0 and 1, this case has no idle check. The dialog is configured by
                // MultiLambda with caseId 11.
                MessageDialog.showMessageDialogWithResult(
                    host.supportFragmentManager,
                    MultiLambda(
                        fragment, emulator, host, 11
                    )
                )
            }

            3 -> {
                val emulator = p1 as EmulatorInstance
                val screen = AnalyticsScreen.`$AppViewScreen`
                Analytics.instance().put(AnalyticsKey.data_analysis_version, 1)
                // EmulatorDialogLambda case 2 falls to its else branch, so the dialog gets the
                // multi-touch not-supported message.
                MessageDialog.showMessageDialogWithResult(
                    host.supportFragmentManager,
                    EmulatorDialogLambda(fragment, emulator, 2)
                )
            }

            else -> {
                val emulator = p1 as EmulatorInstance
                val fragmentManager = host.supportFragmentManager
                val dialog = EmulatorEditDialog()
                val bundle = Bundle()
                // The emulator travels in the dialog arguments under the key mumu_emulator, which
                // requires EmulatorInstance to be Parcelable.
                bundle.putParcelable("mumu_emulator", emulator)
                dialog.arguments = bundle
                // Each dialog action maps to a fixed caseId. Launch reuses case 2 of
                // ManageEmulatorLambda, while rename and settings go to EmulatorOptionLambda.
                // This dialog (launch, shut down, reboot) has no delete, copy, rename or settings
                // rows, so cases 0 and 1 and the option lambdas get no slot here. Its reboot row
                // takes the reboot confirm (case 2), its close row the shut-down confirm (case 3),
                // and its launch entry (actionGroup) the launch of ManageEmulatorLambda case 2.
                dialog.rebootAction = EmulatorMenuLambda(fragment, host, 2)
                dialog.shutdownAction = EmulatorMenuLambda(fragment, host, 3)
                dialog.actionGroup = ManageEmulatorLambda(fragment, 2)
                // The three actions are set before showDialog, so they are already in place when
                // the dialog appears.
                DeviceInfo.showDialog(dialog, fragmentManager, "EmulatorEditDialog")
                val screen = AnalyticsScreen.`$AppViewScreen`
                Analytics.instance().put(AnalyticsKey.data_analysis_version, 1)
            }
        }
    }

}
