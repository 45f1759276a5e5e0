/*
 * Wraps one of three activity actions as a no-argument callback, chosen by the code given at
 * construction. Code 0 goes back, and code 1 refreshes the page or first asks for confirmation
 * when the view model has changes. Any other value finishes the activity.
 */
package app.device.ui

import com.ixsavo.device.ui.activity.DeviceAppManageActivity
import com.ixsavo.widget.dialog.MessageDialog

class DeviceAppManageAction(
    @JvmField val activity: DeviceAppManageActivity,
    @JvmField val arity: Int
) : Function0<Unit> {

    override fun invoke() {
        val activity = activity
        when (arity) {
            0 -> {
                activity.onBackPressed()
            }
            1 -> {
                // Unsaved changes need a confirmation first
                if (activity.viewModel.hasChanges()) {
                    val fragmentManager = activity.supportFragmentManager
                    // Code 3 of DeviceAppManageCallback fills the dialog whose positive button
                    // dismisses it and then refreshes.
                    val callback = DeviceAppManageCallback(activity, 3)
                    MessageDialog.showMessageDialogWithResult(fragmentManager, callback)
                } else {
                    activity.refreshPage()
                }
            }
            else -> {
                activity.finish()
            }
        }
    }
}
