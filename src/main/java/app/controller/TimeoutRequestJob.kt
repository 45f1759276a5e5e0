package app.controller

import kotlinx.coroutines.delay

class TimeoutRequestJob(
    private val task: PendingTask,
    private val owner: RpcHandler
) {
    suspend fun run() {
        val ms = task.timeoutMillis
        delay(ms)
        // The room request is cancelled when the wait ends.
        owner.room.cancelRequest(task.request)
        val msg = RpcMessage(EventType.TIME_OUT, task)
        owner.postEvent(msg)
    }
}
