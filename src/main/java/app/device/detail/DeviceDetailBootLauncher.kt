/*
 * Converts the device LiveData to a flow and passes every emitted device to handleBootRequest
 * along with the caller's scope.
 */
package app.device.detail

import androidx.lifecycle.asFlow
import com.ixsavo.app.ui.fragment.device.ObnoDexDeviceDetailFragment
import kotlinx.coroutines.CoroutineScope

internal suspend fun ObnoDexDeviceDetailFragment.launchDeviceDetailBoot(
    coroutineScope: CoroutineScope
) {
    deviceDetailViewModel().device
        .asFlow()
        .collect { bootRequest ->
            handleBootRequest(coroutineScope, bootRequest)
        }
}
