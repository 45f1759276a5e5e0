/*
 * Runs one of two deferred actions whose inputs arrive in six untyped slots, so the kind decides
 * how each slot is cast. Kind 0 acts on a device choice from a confirmation dialog and always
 * dismisses that dialog. Any other kind launches a real-name verification job on the coroutine
 * scope passed in.
 */
package app.device.detail

import account.ui.VerifyRealNameJob
import app.device.model.AppItem
import app.device.model.ConnectOptions
import app.device.model.CostRecord
import app.device.model.MyDevice
import androidx.compose.runtime.MutableState as StateCell
import com.ixsavo.account.ui.dialog.RealNameDialog
import com.ixsavo.app.ui.fragment.device.ObnoDexDeviceDetailFragment
import com.ixsavo.widget.dialog.MessageDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class DeviceDetailTask(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val fifth: Any?,
    val sixth: Any?,
    val kind: Int,
) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
            0 -> {
                // If the status is "SHUTDOWN", the item is only selected. For any other status,
                // the item boots if the device is available; otherwise nothing happens beyond the
                // dismiss.
                val shutdown = (first as CostRecord).status == "SHUTDOWN"
                val fragment = second as ObnoDexDeviceDetailFragment
                val item = third as AppItem
                if (shutdown) {
                    fragment.viewModel().selectItem(item)
                } else if ((fourth as MyDevice).isAvailable) {
                    fragment.startBoot(item, fifth as ConnectOptions?)
                }
                (sixth as MessageDialog).dismiss()
            }

            else -> {
                // Generic casts are unchecked, so a state holding the wrong value type passes here
                // and fails only when it is read.
                val idState = second as StateCell<String>
                val secretState = third as StateCell<String>
                val dialog = fourth as RealNameDialog
                val resultState = fifth as StateCell<Boolean>
                val successState = sixth as StateCell<Boolean>
                val verifyJob = VerifyRealNameJob(
                    idState = idState,
                    secretState = secretState,
                    dialog = dialog,
                    resultState = resultState,
                    successState = successState,
                )
                (first as CoroutineScope).launch { verifyJob() }
            }
        }
    }
}
