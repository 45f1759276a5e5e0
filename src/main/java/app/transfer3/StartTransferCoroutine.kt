package app.transfer3

import app.controller.StreamerController2
import androidx.lifecycle.asFlow

class StartTransferCoroutine(
    private val downloader: TransferDownloader,
    private val channel: StreamerController2
) {

    /**
     * Passes the channel's connected flow and StepAdapter(2) to Cd.i0_2.p, then queues
     * TaskStateCoroutine on the handler.
     */
    suspend operator fun invoke() {
        val connectedFlow =
            channel.connected
        Cd.i0_2.p(
            connectedFlow.asFlow(),
            StepAdapter(2, null)
        )
        downloader.handler.submit(
            SuspendBlockWrapper(
                TaskStateCoroutine(downloader, null)
            )
        )
    }
}
