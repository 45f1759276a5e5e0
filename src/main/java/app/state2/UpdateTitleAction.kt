/*
 * Asks the manager whether the device passed in as title has a transferring task, by queuing a
 * request whose Boolean answer goes to the caller's continuation.
 */
package app.state2

import kotlinx.coroutines.CancellableContinuation
import app.coroutine.ResponseWrapper
import app.transfer3.HasTransferringTaskAsync

class UpdateTitleAction(
    private val owner: TransferService,
    private val title: String,
    private val callback: CancellableContinuation<Boolean>,
) {

    suspend operator fun invoke() {
        // Tagged with request id 9; invoke returns after sending, not after the answer.
        val callbackWrapper = ResponseWrapper(callback = callback, requestId = 9)
        with(owner.manager) {
            val task = HasTransferringTaskAsync(
                deviceId = title,
                callback = callbackWrapper,
            )
            eventChannel.send(task)
        }
    }
}
