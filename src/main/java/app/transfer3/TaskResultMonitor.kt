/*
 * Awaits one result from a task channel and logs warnings tagged with the downloader's taskId when
 * receiving fails or the channel closes.
 */
package app.transfer3

import app.stacktrace.Logger2
import com.tencent.mars.xlog.Log
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ChannelResult
import kotlinx.coroutines.channels.onClosed
import kotlinx.coroutines.channels.onFailure

class TaskResultMonitor(
    private val handler: Channel<*>,
    private val downloader: TransferDownloader
) {

    /**
     * A closed channel also counts as a failure, so it logs both warnings; a received element
     * returns as success with no log.
     */
    suspend fun run(): ChannelResult<*> =
        handler.receiveCatching()
            .onFailure { throwable ->
                Log.w(
                    "[${Logger2.tagPrefix}][TransferDownloader2]",
                    "download task handler receive error: ${downloader.taskId} $throwable"
                )
            }
            .onClosed {
                Log.w(
                    "[${Logger2.tagPrefix}][TransferDownloader2]",
                    "download task handler closed. ${downloader.taskId}"
                )
            }
}
