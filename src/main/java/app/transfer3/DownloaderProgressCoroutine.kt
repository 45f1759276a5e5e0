package app.transfer3

import app.stacktrace.Logger2
import com.tencent.mars.xlog.Log

// Computes progress, smoothed speed and remaining time, then reports them while transferring.
internal suspend fun TransferDownloader.progressChanged(increment: Long) {
    val now = System.currentTimeMillis()
    val progress: Float
    val speed: Int
    val eta: Long

    if (totalBytes != 0L) {
        val transferred = completedBytes + increment
        progress = (transferred.toDouble() / totalBytes).toFloat()

        // Speed in bytes per second: 38.2% of the previous value plus 61.8% of the current sample
        val base = lastSpeed * 0.38200003f
        // Worked example: transferred 500,000 bytes past timestamp over 500 ms gives 618,000 from
        // the sample; with lastSpeed 1,000,000 the result is 1,000,000.
        val rawBps = (transferred - timestamp) * 1000
        val capped = if (rawBps < 0) 0L else rawBps
        val elapsed = (now - resumeOffset).coerceAtLeast(1L)
        speed = (capped * 0.618f / elapsed + base).toInt()

        // Speed is kept at least 1 to avoid dividing by zero.
        val step = speed.coerceAtLeast(1)
        eta = ((totalBytes - transferred) * 1.0 / step).toLong()
        timestamp = transferred
    } else {
        // With zero total bytes the transfer counts as complete.
        progress = 1.0f
        speed = 0
        eta = 0L
    }

    // Baselines update even outside TRANSFERRING, keeping the next sample current.
    lastSpeed = speed
    resumeOffset = now

    if (state != TransferState.TRANSFERRING) {
        Log.w("[${Logger2.tagPrefix}][TransferDownloader2]", "onProgressChangeInternal: $taskId illegal state $state")
        return
    }

    onProgressChanged(taskId, progress, speed, eta)
}
