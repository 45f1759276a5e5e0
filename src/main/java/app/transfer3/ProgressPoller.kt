package app.transfer3

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

class ProgressPoller(private val downloader: TransferDownloader) {

    // Collects progress again after a short pause each round, while the scope is active.
    suspend fun poll(scope: CoroutineScope) {
        while (scope.isActive) {
            delay(200L)
            // Read once per round, so every value collected in this round is reported with this
            // same position.
            val position = downloader.filePosition
            downloader.handler.collect { value ->
                downloader.reportProgress(position, value)
            }
            delay(800L)
        }
    }
}
