/*
 * Asks the manager to create send tasks for the given URIs to one device, by queuing a request on
 * its event channel.
 */
package app.state2

import android.net.Uri
import kotlinx.coroutines.CancellableContinuation
import app.coroutine.ResponseWrapper
import app.transfer3.CreateSendTasksAsync

class ShowWorkNotificationAction(
    private val owner: TransferService,
    private val uris: List<Uri>,
    private val deviceId: String,
    private val callback: CancellableContinuation<List<Result<Long>>>,
) {

    suspend operator fun invoke() {
        // Request id 2 is set on the wrapper; invoke returns after sending, and the
        // List<Result<Long>> answer reaches the caller through the continuation.
        val callbackWrapper = ResponseWrapper(callback = callback, requestId = 2)
        with(owner.manager) {
            val task = CreateSendTasksAsync(
                uris = uris,
                deviceId = deviceId,
                callback = callbackWrapper,
            )
            eventChannel.send(task)
        }
    }
}
