package analytics

import kotlinx.coroutines.delay

object PeriodicFlushLoop {
    suspend fun run() {
        // Nothing is flushed before the first signal arrives.
        EventUploader.eventChannel.receive()
        delay(EventUploader.defaultDelayMillis)
        while (true) {
            // Each signal on the channel is followed by the delay before the next flush check
            if (!EventUploader.uploadBlocked && !EventUploader.paused) {
                EventUploader.flushEvents()
            }
            EventUploader.eventChannel.receive()
            delay(EventUploader.defaultDelayMillis)
        }
    }
}
