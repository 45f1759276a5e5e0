package app.common

import androidx.lifecycle.lifecycleScope
import app.allavio.DesktopBootPage
import app.allavio.RebootDeviceRequest
import app.device.model.MyDevice
import com.ixsavo.widget.dialog.MessageDialog
import kotlinx.coroutines.launch

/**
 * Confirm actions of the desktop card's device dialogs, chosen by [kind]. Kind 19 (reboot
 * confirmed) sends the reboot request for [device] in the page's scope; the request reports its
 * outcome as a toast. The dialog closes itself after the button runs.
 */
class DeviceDialogAction(
    private val device: MyDevice,
    private val presenter: DesktopBootPage,
    private val dialog: MessageDialog,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            19 -> presenter.lifecycleScope.launch { RebootDeviceRequest(presenter, device)(this) }
            else -> throw IllegalArgumentException("Unknown kind: $kind")
        }
    }
}
