/*
 * Passes each serviceEnabled value and the caller's scope to handleConfirmDialog, which cancels
 * that scope after handling the value.
 */
package app.device.detail

import com.ixsavo.app.ui.fragment.device.ObnoDexDeviceDetailFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

// Shows a notice when the service is disabled.
internal suspend fun ObnoDexDeviceDetailFragment.collectConfirmFlow(
    coroutineScope: CoroutineScope
) {
    deviceViewModel().serviceEnabled.collectLatest { isConfirmed ->
        handleConfirmDialog(isConfirmed, coroutineScope)
    }
}
