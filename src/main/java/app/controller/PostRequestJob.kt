/*
 * Turns a TimedRequest into a PendingTask whose callback resumes a suspended caller. It then
 * either enqueues that task on the RPC handler's channel or, when the room configuration rejects
 * the request, resolves it at once with a failure.
 */
package app.controller

import kotlinx.coroutines.CancellableContinuation
import app.action.TimedRequest
import app.room.ErrorCode
import app.room.RpcFailure
import app.stacktrace.Logger2 as LogSettings
import com.tencent.mars.xlog.Log

class PostRequestJob(
    val owner: RemoteDeviceSession,
    val request: TimedRequest,
    val callback: CancellableContinuation<Any?>
) {
    suspend fun run() {
        val rpcHandler = owner.rpcClient
        // Failures are resumed as ordinary values, not exceptions, so the caller must check the
        // result type.
        val onResult: (Any?) -> Unit = { result ->
            callback.resumeWith(Result.success(result))
        }
        val pendingTask = PendingTask(request, onResult)
        val message = "post request: ${pendingTask.requestId}"
        Log.i("[" + LogSettings.prefix + "][RpcHandler]", message)
        if (request.accepts(rpcHandler.room.roomConfig)) {
            val msg = RpcMessage(EventType.ACTION_ENQUEUE, pendingTask)
            rpcHandler.channel.send(msg)
        } else {
            // The remote side cannot handle this request, so fail it right away.
            onResult(RpcFailure(ErrorCode.REMOTE_NOT_SUPPORT))
        }
    }
}
