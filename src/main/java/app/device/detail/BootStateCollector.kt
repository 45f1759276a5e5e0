/*
 * Routes every boot result from the device view model to handleBootResult, cancelling a
 * still-running handling when a newer result arrives.
 */
package app.device.detail

import com.ixsavo.app.ui.fragment.device.ObnoDexDeviceDetailFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

internal suspend fun ObnoDexDeviceDetailFragment.collectBootState(coroutineScope: CoroutineScope) {
    deviceViewModel().bootResults.collectLatest { result ->
        handleBootResult(result)
    }
}
