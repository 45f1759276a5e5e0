package app.transfer3

import app.controller.StreamerController2
import kotlinx.coroutines.CoroutineScope
import androidx.lifecycle.asFlow

internal suspend fun CoroutineScope.lifecycleCollectAction(newItem: StreamerController2, progressUnit: TransferSender) {
    Cd.i0_2.p(newItem.connected.asFlow(), ConnectedStateCheck(2, null))
    // Job is queued on transport only after the call above returns.
    progressUnit.transport.execute(SuspendCallbackWrapper(Job(progressUnit, null)))
}
