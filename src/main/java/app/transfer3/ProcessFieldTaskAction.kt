/*
 * Casts the event's d payload to TransferFailure and passes it to sendEvent.
 */
package app.transfer3

import app.error2.TransferFailure

internal suspend fun TransferDownloader.processFieldTaskAction(event: app.reflect.H_2<*>) {
    sendEvent(event.d as TransferFailure)
}
