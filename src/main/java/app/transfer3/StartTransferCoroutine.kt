package app.transfer3

import app.controller.RemoteDeviceSession
import androidx.lifecycle.asFlow
import kotlinx.coroutines.flow.first

class StartTransferCoroutine(
    private val downloader: TransferDownloader,
    private val channel: RemoteDeviceSession
) {

    /**
     * Waits for the first connected value that StepAdapter(2) accepts, then queues
     * TaskStateCoroutine on the handler.
     */
    suspend operator fun invoke() {
        val connectedFlow =
            channel.connected
        connectedFlow.asFlow().first(
            StepAdapter(2, null)
        )
        downloader.handler.submit(
            SuspendBlockWrapper(
                TaskStateCoroutine(downloader, null)
            )
        )
    }
}
