/*
 * Runs as a no-argument callback for the device detail fragment. The secondary constructor that
 * built it sets the kind, and the kind picks one of two actions. Kind 0 stops pending work in the
 * fragment's view model and closes the dialog. Kind 1 closes the dialog and opens a real-name
 * dialog, and that dialog's dismissal is forwarded back together with the fragment.
 */
package app.device.detail

import app.coroutine.ForwardingLambda
import com.ixsavo.account.ui.dialog.RealNameDialog
import com.ixsavo.app.ui.fragment.device.ObnoDexDeviceDetailFragment
import com.ixsavo.widget.dialog.MessageDialog

class DeviceDetailCallback private constructor(
    val kind: Int,
    val dialog: MessageDialog,
    val fragment: ObnoDexDeviceDetailFragment,
) : Function0<Unit> {

    /**
     * Passing the fragment first selects kind 0.
     */
    constructor(fragment: ObnoDexDeviceDetailFragment, dialog: MessageDialog) : this(0, dialog, fragment)

    /**
     * Passing the dialog first selects kind 1; DeviceDetailLambda uses this form for its
     * verification button.
     */
    constructor(dialog: MessageDialog, fragment: ObnoDexDeviceDetailFragment) : this(1, dialog, fragment)

    override fun invoke() {
        when (kind) {
            0 -> {
                fragment.viewModel().stopRequested = true
                fragment.viewModel().selectItem(null)
                dialog.dismiss()
            }

            else -> {
                dialog.dismiss()
                val realNameDialog = RealNameDialog()
                // The dismiss callback is set before the dialog is shown, so it is in place from
                // the first display.
                realNameDialog.onDismissCallback = ForwardingLambda(
                    kind = 13,
                    first = fragment,
                    second = realNameDialog,
                )
                val manager = fragment.childFragmentManager
                realNameDialog.showWithManager(manager)
            }
        }
    }
}
