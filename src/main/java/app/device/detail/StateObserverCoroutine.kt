/*
 * Collects the view model's status flow and passes each value to observeQueueState; collectLatest
 * cancels a handler that is still running when a newer value arrives.
 */
package app.device.detail

import com.ixsavo.app.ui.fragment.device.ObnoDexDeviceDetailFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

suspend fun observeDeviceState(
    fragment: ObnoDexDeviceDetailFragment,
    state: CoroutineScope,
) {
    val stateFlow = fragment.viewModel().statusFlow
    stateFlow.collectLatest { queueState ->
        observeQueueState(queueState, fragment, state)
    }
}
