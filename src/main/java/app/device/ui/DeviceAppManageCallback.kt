/*
 * One-argument callback for the app management activity whose behavior is chosen by its code.
 * Codes 0 and 3 fill a message dialog, 1 reacts to a loaded app list, 2 opens an app's
 * configuration, and any other value dismisses a confirm dialog and returns to the main screen.
 * The argument's type differs per code, so each branch casts it, and an argument of the wrong type
 * throws ClassCastException.
 */
package app.device.ui

import com.ixsavo.device.R
import com.ixsavo.device.ui.activity.DeviceAppManageActivity
import com.ixsavo.widget.dialog.MessageConfirmDialog
import com.ixsavo.widget.dialog.MessageDialog
import app.device.model.AppItem
import app.router.Router
import app.screen.DialogDismissAction
import app.util2.resString

class DeviceAppManageCallback(
    @JvmField val activity: DeviceAppManageActivity,
    @JvmField val arity: Int
) : Function1<Any?, Unit> {

    override fun invoke(arg: Any?) {
        val activity = activity
        when (arity) {
            0 -> {
                val dialog = arg as MessageDialog
                dialog.setMessage(R.string.xln_sparse_array_value)
                // The positive button finishes the activity through DeviceAppManageAction code 2.
                dialog.setPositiveButton(resString(R.string.ok), DeviceAppManageAction(activity, 2))
                MessageDialog.setDefaultNegativeButton(dialog, DialogDismissAction(dialog, 3))
            }
            1 -> {
                val apps = arg as List<*>
                // An empty list closes the screen; a non-empty one does nothing here.
                if (apps.isEmpty()) {
                    activity.finish()
                }
            }
            2 -> {
                val app = arg as AppItem
                // The loading value serves as the edit-mode flag, and null counts as not editing.
                val editing = activity.viewModel.loading.value as Boolean?
                // Apps open their configuration only outside of edit mode and when they have options
                if (editing != true) {
                    // Null options and an empty set of option values both skip navigation.
                    if (!app.options?.values.orEmpty().isEmpty()) {
                        Router.getInstance()
                            .build("/device/DeviceAppConfigActivity")
                            .withParcelable("device_app", app)
                            .withTransition(R.anim.fade_in, R.anim.fade_out)
                            .navigation(activity)
                    }
                }
            }
            3 -> {
                val dialog = arg as MessageDialog
                dialog.setMessage(R.string.xln_sparse_array_value)
                // The dialog is dismissed before refreshPage runs.
                dialog.setPositiveButton(resString(R.string.ok)) { dialog.dismiss(); activity.refreshPage() }
                MessageDialog.setDefaultNegativeButton(dialog, DialogDismissAction(dialog, 2))
            }
            else -> {
                (arg as MessageConfirmDialog).dismiss()
                activity.returnToMain()
            }
        }
    }
}
