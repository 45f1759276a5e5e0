/*
 * Waits until the session's connected LiveData emits a value accepted by ConnectedStateCheck, then
 * runs a Job for the sender on its transport.
 */
package app.transfer3

import app.controller.RemoteDeviceSession
import kotlinx.coroutines.CoroutineScope
import androidx.lifecycle.asFlow
import kotlinx.coroutines.flow.first

internal suspend fun CoroutineScope.lifecycleCollectAction(newItem: RemoteDeviceSession, progressUnit: TransferSender) {
    newItem.connected.asFlow().first(ConnectedStateCheck(2, null))
    progressUnit.transport.execute(SuspendCallbackWrapper(Job(progressUnit, null)))
}
