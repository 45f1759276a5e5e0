package app.transfer3

import android.net.Uri
import app.action.AbstractRpcRequestHandler
import app.action.FileAskMessage
import app.action.FileDataMessage
import app.action.FileFinishMessage
import app.action.RpcRequestHandler
import app.connect2.ConnectError
import app.connect2.ConnectState
import app.connect2.StreamerCallback
import app.controller.RemoteDeviceSession
import app.error2.FileNameTooLongFailure
import app.error2.TransferFailure
import app.error2.UnknownFailure
import app.stacktrace.Logger2
import com.ixsavo.file.api.model.TransferFile
import java.io.IOException
import java.nio.ByteBuffer
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ClosedSendChannelException
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import app.transfer3.SuspendCallbackWrapper as CallbackTask

/**
 * Listens on the session for one run of a TransferDownloader: the PC's answer to the download
 * request (through RemoteDeviceSession.requestDownload) and then, for each file, its ask, its
 * blocks and its finish. Each message is handled by the downloader in arrival order, and what it
 * decided (the answer to send back and what to do after) goes to results, which the downloader's
 * transfer loop sends and runs. File messages wait until the PC's file list has been taken in.
 * Messages of another task, or arriving after the download left TRANSFERRING, are dropped.
 */
internal class DownloadMessageListener(
    private val downloader: TransferDownloader,
    private val resume: Boolean,
    private val results: Channel<HandleResult>,
    private val session: RemoteDeviceSession,
) : StreamerCallback, RemoteDeviceSession.DownloadListener {

    override val downloadTaskId: Long
        get() = downloader.taskId

    /** Blocks are written through this buffer, 200 KiB, allocated once per run. */
    private val buffer = ByteBuffer.allocate(204800)

    private val started = CompletableDeferred<Unit>()

    private val requests = Channel<AbstractRpcRequestHandler>(Channel.UNLIMITED)

    private val worker = downloader.scope.launch {
        for (request in requests) {
            started.await()
            val result = try {
                handle(request)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                handleError(e)
                null
            } ?: continue
            try {
                results.send(result)
            } catch (e: ClosedSendChannelException) {
                break
            }
        }
    }

    init {
        // The downloader closes results when the run ends; nothing more is handled after that.
        results.invokeOnClose {
            requests.close()
            worker.cancel()
            downloader.progressJob?.cancel()
        }
    }

    override fun onReceiveRpcRequest(rpcRequest: RpcRequestHandler) {
        if (rpcRequest is FileAskMessage || rpcRequest is FileDataMessage || rpcRequest is FileFinishMessage) {
            requests.trySend(rpcRequest as AbstractRpcRequestHandler)
        }
    }

    private suspend fun handle(request: AbstractRpcRequestHandler): HandleResult? {
        val index = when (request) {
            is FileAskMessage -> request.index
            is FileDataMessage -> request.index
            is FileFinishMessage -> request.index
            else -> return null
        }
        if (downloader.startIndex != index || downloader.state != TransferState.TRANSFERRING) {
            // Another download on the same session gets the same messages; blocks are not logged.
            if (request !is FileDataMessage) {
                Logger2.w(TAG, "drop ${request::class.simpleName} of task $index on ${downloader.taskId} ${downloader.state}")
            }
            return null
        }
        return when (request) {
            is FileAskMessage -> {
                val file = fileAt(request.fileOrder)
                downloader.processFileAsk(request, file, Uri.parse(downloader.targetPath), file?.let { downloader.fileList[it.uri] }, resume)
            }
            is FileDataMessage -> {
                val file = fileAt(request.fileOrder)
                downloader.processFileData(request, buffer, file?.let { downloader.fileList[it.uri] }?.channel)
            }
            is FileFinishMessage -> {
                val file = fileAt(request.fileOrder)
                downloader.processFileFinish(request, file, file?.let { downloader.fileList[it.uri] })
            }
            else -> null
        }
    }

    /** The file at a place of the PC's list, counted from 1. */
    private fun fileAt(order: Int): TransferFile? = downloader.pendingFiles.getOrNull(order - 1)

    private suspend fun handleError(e: Throwable) {
        val failure = if (e is IOException && e.message?.contains("file name too long", true) == true) {
            FileNameTooLongFailure(e)
        } else {
            UnknownFailure(e)
        }
        Logger2.d("TransferDownloader2", "downloading handler something error", failure)
        downloader.postError(failure)
    }

    override suspend fun onDownloadStart(index: Int, files: List<TransferFile>) {
        downloader.handler.send(CallbackTask {
            downloader.startBatch(index, ArrayList(files))
            started.complete(Unit)
            downloader.progressJob?.cancel()
            downloader.progressJob = downloader.scope.launch { reportProgress() }
        })
    }

    /**
     * Once a second while the download runs: the share of the task's bytes on disk (finished files
     * plus the current file up to its write position), the speed in bytes per second (smoothed with
     * the previous sample) and the seconds left.
     */
    private suspend fun kotlinx.coroutines.CoroutineScope.reportProgress() {
        downloader.resumeOffset = System.currentTimeMillis()
        downloader.timestamp = downloader.completedBytes + downloader.transferPosition
        while (isActive && downloader.state == TransferState.TRANSFERRING) {
            delay(1000L)
            val total = downloader.totalBytes
            val bytes = minOf(total, downloader.completedBytes + downloader.transferPosition)
            val now = System.currentTimeMillis()
            val elapsed = maxOf(1L, now - downloader.resumeOffset)
            val delta = maxOf(0L, bytes - downloader.timestamp) * 1000
            val speed = (0.38200003f * downloader.lastSpeed + 0.618f * delta / elapsed.toFloat()).toInt()
            val progress = if (total <= 0L) 1f else (bytes.toDouble() / total.toDouble()).toFloat()
            val remaining = (total - bytes) / maxOf(1, speed)
            downloader.lastSpeed = speed
            downloader.timestamp = bytes
            downloader.resumeOffset = now
            downloader.handler.send(CallbackTask {
                if (downloader.state == TransferState.TRANSFERRING) {
                    downloader.onProgressChanged(downloader.taskId, progress, speed, remaining)
                }
            })
        }
    }

    override suspend fun onDownloadTargetChanged(path: String) {
        downloader.handler.send(CallbackTask {
            downloader.targetPath = path
            downloader.onTargetPathChanged(downloader.taskId, path)
        })
    }

    override suspend fun onDownloadEnd(error: TransferFailure?) {
        if (error != null) {
            downloader.postError(error)
        } else {
            downloader.handler.send(CallbackTask { finishInternalCoroutine(downloader) })
        }
    }

    // Connection events are the transfer service's concern (it pauses the tasks of a device that
    // went away); this listener only handles the download's messages.
    override fun onConnected() = Unit

    override fun onDisconnected() = Unit

    override fun onStreamEnded() = Unit

    override fun onErrorReceived(errorState: ConnectState) = Unit

    override fun onStatusChanged(status: ConnectError) = Unit

    override fun onPositionChanged(position: Long) = Unit

    private companion object {
        const val TAG = "TransferDownloader2"
    }
}
