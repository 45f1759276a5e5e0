package app.device.detail

import app.bridge.SyncStatusHandler
import com.ixsavo.app.ui.fragment.device.ObnoDexDeviceDetailFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

// Restarts the pending operation once a top-up has started.
internal suspend fun ObnoDexDeviceDetailFragment.collectTopUpEvents(
    coroutineScope: CoroutineScope
) {
    // A new event cancels a handler still waiting for RESUMED, so only the latest pending restart
    // runs.
    SyncStatusHandler.sharedEvents.collectLatest { event ->
        handleTopUpStart(event)
    }
}
