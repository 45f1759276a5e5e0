package app.state2

import kotlinx.coroutines.CancellableContinuation
import app.coroutine.ResponseWrapper
import app.transfer3.GetAllTransferringTasksAsync

/**
 * Dispatches a transferring-tasks query for notificationId; its reply is delivered through
 * callback.
 */
class DismissNotificationAction(
    private val owner: TransferService,
    private val notificationId: String,
    private val callback: CancellableContinuation<Any?>,
) {

    suspend operator fun invoke() {
        // requestId 6 is fixed for this action; a new action needs an unused value.
        val callbackWrapper = ResponseWrapper(callback = callback, requestId = 6)
        with(owner.manager) {
            val task = GetAllTransferringTasksAsync(
                notificationId = notificationId,
                replyHandler = callbackWrapper,
            )
            dispatcherHolder.execute(task)
        }
    }
}
