/*
 * Restarts the device view model's operation when a "topup_start" event arrives, first suspending
 * until the fragment is at least resumed; any other event string is ignored.
 */
package app.device.detail

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.withStateAtLeast
import app.stacktrace.Logger2
import com.ixsavo.app.ui.fragment.device.ObnoDexDeviceDetailFragment

internal suspend fun ObnoDexDeviceDetailFragment.handleTopUpStart(
    event: String
) {
    if (event == "topup_start") {
        lifecycle.withStateAtLeast(Lifecycle.State.RESUMED) {
            Logger2.d("ObnoDexDeviceDetailFragment", "After payment, try to restart the operation again.")
            deviceViewModel().restartOperation(null)
        }
    }
}
