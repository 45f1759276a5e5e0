package app.state2

import kotlinx.coroutines.CancellableContinuation
import app.coroutine.ResponseWrapper
import app.transfer3.HasTransferringTaskAsync

/**
 * Dispatches a transferring-task check carrying title; its reply is delivered through callback.
 */
class UpdateTitleAction(
    private val owner: TransferService,
    private val title: String,
    private val callback: CancellableContinuation<Any?>,
) {

    suspend operator fun invoke() {
        // requestId 9 is fixed for this action.
        val callbackWrapper = ResponseWrapper(callback = callback, requestId = 9)
        with(owner.manager) {
            val task = HasTransferringTaskAsync(
                title = title,
                replyHandler = callbackWrapper,
            )
            dispatcherHolder.execute(task)
        }
    }
}
