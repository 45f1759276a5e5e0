/*
 * Runs remote RPC requests for a RemoteDeviceSession one event at a time. Each event is posted as
 * an RpcMessage to a channel that the loop in init drains, calling dispatch for each one. Requests
 * wait in a FIFO queue per tag, and SCHEDULE_NEXT starts the head of each queue. RUN_REQUEST
 * launches commit to send the request through the streamer plugin, commit reports back with
 * COMMIT_REQUEST or TIME_OUT, and COMMIT_REQUEST arms a 60 s timer. RESPONSE, TIME_OUT or CANCEL
 * then remove the request from pendingCommits, cancel its job and fire its callback.
 */
package app.controller

import app.action.AbstractRpcResponseHandler as RecvRpcResponse
import app.room.ErrorCode
import app.room.ParsedSuccess
import app.room.RpcFailure
import app.stacktrace.Logger2
import com.ixsavo.streamer.api.IPluginStreamer
import com.tencent.mars.xlog.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import plugin.PluginManager

class RpcHandler(val room: RemoteDeviceSession) {
    /**
     * SupervisorJob keeps a failing child coroutine from cancelling its siblings, including the
     * event loop.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * This is a rendezvous channel, where a send suspends until the loop takes the message, which
     * is why postEvent sends from a new coroutine.
     */
    val channel = Channel<RpcMessage>()
    /**
     * Keyed by requestId, the job here is the commit coroutine until COMMIT_REQUEST swaps in the
     * timeout timer.
     */
    val pendingCommits = linkedMapOf<Long, RunningTask>()
    /**
     * Counts started, unfinished requests per tag, and SCHEDULE_NEXT holds back a cancellable head
     * while its tag's count is above 0.
     */
    val runningCounts = linkedMapOf<Any?, Int>()
    /**
     * Holds a per-tag FIFO of requests not yet started, and a null tag is a key like any other.
     */
    val waitingQueues = linkedMapOf<Any?, MutableList<PendingTask>>()

    /**
     * liên tục take các request từ channel sau đó processing từng cái một
     * các event sau sẽ được dispatch
     * - ACTION_ENQUEUE: enqueue vào waiting queue (theo từng key riêng biệt)
     * - RUN_REQUEST: run request bằng cách forward nó đến remote streamer
     * - COMMIT_REQUEST: request đã được gửi tới streamer, chờ response
     * - RESPONSE: nhận response từ streamer, và thực hiện callback bên ngoài, đồng thời cancel job đang chạy
     * - TIME_OUT: trả callback là timeout
     * - SCHEDULE_NEXT: sắp xếp chạy cho các queue theo từng key riêng biệt.
     * - CANCEL: huỷ tất cả request đang chờ và đang chạy
     */
    init {
        // Messages are taken one at a time, so dispatch for one event finishes before the next is
        // read, and every event type goes to dispatch.
        scope.launch {
            for (message in channel) {
                when (message.what) {
                    EventType.ACTION_ENQUEUE -> dispatch(message)
                    EventType.COMMIT_REQUEST -> dispatch(message)
                    EventType.RUN_REQUEST -> dispatch(message)
                    EventType.TIME_OUT -> dispatch(message)
                    EventType.RESPONSE -> dispatch(message)
                    EventType.SCHEDULE_NEXT -> dispatch(message)
                    EventType.CANCEL -> dispatch(message)
                }
            }
        }
    }

    /**
     * Applies one event to the queue, running and count maps. It does not suspend, so follow-up
     * events go out through postEvent, except that SCHEDULE_NEXT starts RUN_REQUEST by a direct
     * call in the same pass.
     */
    fun dispatch(message: RpcMessage) {
        when (message.what) {
            EventType.ACTION_ENQUEUE -> {
                val event = message.param as PendingTask
                Log.i("[${Logger2.tagPrefix}][RpcHandler]", "post ${event.requestId}")
                //Đẩy request vào queue
                waitingQueues.getOrPut(event.tag) { mutableListOf() }.add(event)
                postEvent(RpcMessage(EventType.SCHEDULE_NEXT, null))
            }

            EventType.COMMIT_REQUEST -> {
                val event = message.param as PendingTask
                Log.i("[${Logger2.tagPrefix}][RpcHandler]", "commit ${event.requestId}")
                // The timer posts TIME_OUT after 60 000 ms unless RESPONSE, TIME_OUT or CANCEL
                // cancels it first.
                val timeout = scope.launch {
                    delay(60_000L)
                    postEvent(RpcMessage(EventType.TIME_OUT, event))
                }
                val running = RunningTask(event, timeout)
                // Replaces the entry made by RUN_REQUEST, so from now on a RESPONSE or CANCEL
                // cancels this timer instead of the commit job. RUN_REQUEST already counted the
                // request as running.
                pendingCommits[event.requestId] = running
            }

            EventType.RUN_REQUEST -> {
                val event = message.param as PendingTask
                // The task is already off its queue, so an unsupported request fails at once
                // without being counted as running.
                if (!event.request.accepts(room.roomConfig)) {
                    event.callback.invoke(RpcFailure(ErrorCode.REMOTE_NOT_SUPPORT))
                    postEvent(RpcMessage(EventType.SCHEDULE_NEXT, null))
                    return
                }
                val remain = waitingQueues[event.tag]?.size ?: 0
                Log.i(
                    "[${Logger2.tagPrefix}][RpcHandler]",
                    "run ${event.requestId}, ${event.tag}, remain waiting $remain"
                )
                val running = RunningTask(event, scope.launch { commit(event) })
                pendingCommits[event.requestId] = running
                // The tag is counted here, before the send is confirmed, which makes a cancellable
                // head of the same tag wait, for example when tag A goes from 0 to 1.
                runningCounts[event.tag] = (runningCounts[event.tag] ?: 0) + 1
            }

            EventType.RESPONSE -> {
                //hoàn thành request
                val event = message.param as RecvRpcResponse
                Log.i("[${Logger2.tagPrefix}][RpcHandler]", "callback ${event.requestId}")
                // A requestId that is no longer pending, for example after a timeout or CANCEL,
                // fires no callback, but the queues are still rescheduled.
                pendingCommits.remove(event.requestId)?.let { running ->
                    val key = running.task.tag
                    // Decrements the tag's count but never below 0, so 1 becomes 0 and a missing
                    // entry stays at 0.
                    runningCounts[key] = ((runningCounts[key] ?: 0) - 1).takeIf { it >= 0 } ?: 0
                    // Cancels the timer, or the commit coroutine if the response came before
                    // COMMIT_REQUEST.
                    running.job.cancel()
                    running.task.callback.invoke(
                        ParsedSuccess(event)
                    )
                }
                postEvent(RpcMessage(EventType.SCHEDULE_NEXT, null))
            }

            EventType.TIME_OUT -> {
                val event = message.param as PendingTask
                Log.i("[${Logger2.tagPrefix}][RpcHandler]", "timeout ${event.requestId}, take key: ${event.tag}")
                // Reached from the timer or from commit on a nonzero send result, and a request
                // that was already answered is skipped here.
                pendingCommits.remove(event.requestId)?.let { running ->
                    val key = running.task.tag
                    runningCounts[key] = ((runningCounts[key] ?: 0) - 1).takeIf { it >= 0 } ?: 0
                    running.job.cancel()
                    running.task.callback.invoke(
                        RpcFailure(ErrorCode.TIME_OUT)
                    )
                }
                postEvent(RpcMessage(EventType.SCHEDULE_NEXT, null))
            }

            EventType.CANCEL -> {
                Log.i("[${Logger2.tagPrefix}][RpcHandler]", "cancel requests")
                waitingQueues.forEach { (key, waiting) ->
                    waiting.forEach {
                        it.callback.invoke(RpcFailure(ErrorCode.CANCELLED))
                    }
                }
                waitingQueues.clear()
                // Running requests have their job cancelled and get a CANCELLED callback, and once
                // the maps are cleared a later RESPONSE finds nothing.
                pendingCommits.forEach { (key, running) ->
                    running.job.cancel()
                    val request = running.task
                    request.callback.invoke(RpcFailure(ErrorCode.CANCELLED))
                }
                pendingCommits.clear()
                runningCounts.clear()
            }

            EventType.SCHEDULE_NEXT -> {
                // Only the head of each tag's queue is examined, so at most one request per tag
                // starts in a pass, and the log line is written even when the head is held back.
                waitingQueues.forEach { (key, waiting) ->
                    val next = waiting.firstOrNull()
                    if (next == null) return@forEach
                    Log.i("[${Logger2.tagPrefix}][RpcHandler]", "schedule run ${next.requestId}, ${next.tag}")
                    // A cancellable head waits while its tag has a running request, but a
                    // non-cancellable one starts anyway, so with tag A at 1 it would raise the
                    // count to 2.
                    if (next.cancellable && (runningCounts[next.tag] ?: 0) > 0)
                        return@forEach
                    dispatch(RpcMessage(EventType.RUN_REQUEST, waiting.removeAt(0)))
                }
            }
        }
    }

    /**
     * Sends the serialized request for the room's current id through the first registered
     * IPluginStreamer and returns the plugin's result. A result of 0 leads to COMMIT_REQUEST, and
     * anything else leads to an immediate TIME_OUT.
     */
    suspend fun commit(task: PendingTask): Int {
        val plugin = PluginManager.registeredPlugins.firstOrNull { it is IPluginStreamer }
            ?: throw IllegalStateException("No IPlugin of ${IPluginStreamer::class} was found! Has you register it?")
        PluginManager.installPlugin(plugin)
        val result = (plugin as IPluginStreamer).controllerService.sendFileData(
            room.roomId.get(), task.request.toMessage()
        )
        Log.i(
            "[${Logger2.tagPrefix}][RpcHandler]",
            "commit request: ${task.requestId}, commit result: $result}"
        )
        if (result == 0) {
            val featureFlag = room.roomConfig
            // The room config is checked again after the send, so an unsupported request fails
            // here with REMOTE_NOT_SUPPORT instead of being committed.
            if (!task.request.accepts(featureFlag)) {
                task.callback.invoke(RpcFailure(ErrorCode.REMOTE_NOT_SUPPORT))
            } else {
                channel.send(RpcMessage(EventType.COMMIT_REQUEST, task))
            }
        } else {
            channel.send(RpcMessage(EventType.TIME_OUT, task))
        }
        return result
    }

    fun postEvent(event: RpcMessage) {
        // Each event is sent from its own coroutine, so dispatch never waits, and events posted
        // close together may arrive in any order.
        scope.launch {
            channel.send(event)
        }
    }
}
