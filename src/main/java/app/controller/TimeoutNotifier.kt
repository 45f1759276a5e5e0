/*
 * Waits for the task's timeout, then posts a TIME_OUT event carrying the task to the owner.
 */
package app.controller

import kotlinx.coroutines.delay

class TimeoutNotifier(
    private val task: PendingTask,
    private val owner: RpcHandler
) {
    suspend fun run() {
        val ms = task.timeoutMillis
        delay(ms)
        val msg = RpcMessage(EventType.TIME_OUT, task)
        owner.postEvent(msg)
    }
}
