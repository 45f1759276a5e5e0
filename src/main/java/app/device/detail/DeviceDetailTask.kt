package app.device.detail

import account.ui.VerifyRealNameJob
import app.device.model.AppItem
import app.device.model.ConnectOptions
import app.device.model.CostRecord
import app.device.model.MyDevice
import app.font.CancellableTask
import app.image.ImageRequest
import app.image.ImageSource
import app.image.ImageTarget
import androidx.compose.runtime.MutableState as StateCell
import com.ixsavo.account.ui.dialog.RealNameDialog
import com.ixsavo.app.ui.fragment.device.ObnoDexDeviceDetailFragment
import com.ixsavo.widget.dialog.MessageDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The slots are positional and untyped, and each kind casts them differently. Arguments must match
 * the types the chosen kind expects, or a ClassCastException follows.
 */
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
                // A "SHUTDOWN" record selects the item. Otherwise the task connects only if the
                // device is available. The dialog is dismissed in every case.
                val shutdown = (first as CostRecord).status == "SHUTDOWN"
                val fragment = second as ObnoDexDeviceDetailFragment
                val item = third as AppItem
                if (shutdown) {
                    fragment.viewModel().selectItem(item)
                } else if ((fourth as MyDevice).isAvailable) {
                    fragment.connectDevice(item, fifth as ConnectOptions)
                }
                (sixth as MessageDialog).dismiss()
            }

            1 -> {
                val request = first as ImageRequest
                val newTarget = third as ImageTarget
                // The target is compared by identity and the key by equality.
                val targetChanged = request.target !== newTarget
                if (targetChanged) {
                    request.target = newTarget
                }
                val newKey = fourth as String
                val keyChanged = request.key != newKey
                if (keyChanged) {
                    request.key = newKey
                }
                // Source, tag and args are always overwritten. Only a key or target change cancels
                // the pending listener.
                request.source = second as ImageSource
                request.tag = fifth
                request.args = sixth as Array<Any?>
                val listener = request.listener
                // Cancelling and clearing drops a load started for the old key or target.
                if (listener != null && (keyChanged || targetChanged)) {
                    (listener as CancellableTask).cancel()
                    request.listener = null
                    request.clear()
                }
            }

            else -> {
                val idState = second as StateCell<String>
                val secretState = third as StateCell<String>
                val dialog = fourth as RealNameDialog
                val resultState = fifth as StateCell<Boolean>
                val successState = sixth as StateCell<Boolean>
                // first is the scope here. Verification runs as a launched coroutine, so invoke
                // returns right away.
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
