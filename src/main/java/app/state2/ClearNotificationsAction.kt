/*
 * Asks the manager whether any task is transferring, with no device id given, by queuing a request
 * whose Boolean answer goes to the caller's continuation.
 */
package app.state2

import kotlinx.coroutines.CancellableContinuation
import app.coroutine.ResponseWrapper
import app.transfer3.HasAnyTransferringTaskAsync

class ClearNotificationsAction(
    private val owner: TransferService,
    private val callback: CancellableContinuation<Boolean>,
) {

    suspend operator fun invoke() {
        // Tagged with request id 8; invoke returns after sending, not after the answer.
        val callbackWrapper = ResponseWrapper(callback = callback, requestId = 8)
        with(owner.manager) {
            val task = HasAnyTransferringTaskAsync(
                callback = callbackWrapper,
            )
            eventChannel.send(task)
        }
    }
}
