package session

import app.controller.RemoteDeviceSession

/**
 * Bookkeeping of one screen session for reports: when it started, how often it reconnected and
 * how often the stream was interrupted.
 */
class ScreenSessionHelper(val deviceId: String, val controller: RemoteDeviceSession) {
    val startTime: Long = System.currentTimeMillis()
    var reconnectCount = 0
    var interruptCount = 0

    fun durationMillis(): Long = System.currentTimeMillis() - startTime
}
