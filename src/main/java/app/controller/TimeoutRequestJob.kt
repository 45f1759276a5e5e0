package app.controller

import kotlinx.coroutines.delay

class TimeoutRequestJob(
    private val task: PendingTask,
    private val owner: RpcHandler
) {
    suspend fun run() {
        // The room request is cancelled before the wait, not when it ends.
        owner.room.cancelRequest(task.request)
        val ms = task.timeoutMillis
        delay(ms)
        val msg = RpcMessage(EventType.TIME_OUT, task)
        owner.postEvent(msg)
    }
}
