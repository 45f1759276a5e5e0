/*
 * Samples the sender's sentBytes once per second while the scope is active and publishes progress,
 * speed and remaining-time figures through a ProgressChangeAction on the transport. Between
 * samples it keeps the last sample time in pendingBytes, the last byte count in retryCount and the
 * last speed in chunkIndex.
 */
package app.transfer3

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal suspend fun CoroutineScope.speedMonitorLoop(owner: TransferSender, intervalMillis: Long) {
    while (isActive) {
        val sent = owner.sentBytes.get()
        val now = System.currentTimeMillis()
        val progress = app.reflect.E_2()
        val speed = app.reflect.F_2(0)
        val remaining = app.reflect.G_2(0L)
        // intervalMillis serves as the total byte count that progress and remaining bytes are
        // measured against.
        val total = intervalMillis
        val lastTime = owner.pendingBytes
        val lastSent = owner.retryCount
        val lastSpeed = owner.chunkIndex
        // A non-positive total reports full progress and zero speed, and resets the stored sample
        // so the next pass starts fresh.
        if (total <= 0L) {
            progress.d = 1f
            speed.d = 0
            remaining.d = 0L
            lastSpeed.set(0)
            lastSent.set(0L)
            lastTime.set(now)
        } else {
            progress.d = (sent.toDouble() / total.toDouble()).toFloat()
            val previousSpeed = lastSpeed.get()
            val weightedPrevious = 0.38200003f * previousSpeed
            // Bytes since the last sample are scaled by 1000, so dividing by elapsed milliseconds
            // gives bytes per second, and clamped at zero if sentBytes drops.
            val deltaBytes = maxOf(0L, (sent - lastSent.get()) * 1000)
            val previousTime = lastTime.get()
            // Weighted blend of the previous speed and the speed since the last sample
            val ewmaBps = weightedPrevious + (0.618f * deltaBytes) / maxOf(1L, now - previousTime).toFloat()
            // For example, a previous speed of 1000 and 500 new bytes over 1000 ms give 382 + 309
            // = 691 bytes/s; elapsed time is floored at 1 ms so the division never hits zero.
            val currentSpeed = ewmaBps.toInt()
            speed.d = currentSpeed
            val remainingBytes = (total - sent).toDouble() * 1.0
            // Remaining time is remaining bytes over current speed, with speed floored at 1; e.g.
            // 7000 bytes left at 691 bytes/s gives 10.
            remaining.d = (remainingBytes / maxOf(1, currentSpeed).toDouble()).toLong()
            lastSpeed.set(currentSpeed)
            lastSent.set(sent)
            lastTime.set(now)
        }
        owner.transport.execute(SuspendCallbackWrapper(ProgressChangeAction(owner, progress, speed, remaining, null)))
        // Sampling runs every second, whatever value intervalMillis holds.
        delay(1000L)
    }
}
