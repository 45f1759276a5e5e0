/*
 * Passes an ErrorUnit straight to the downloader's sendEvent.
 */
package app.transfer3

import app.error2.ErrorUnit

internal suspend fun TransferDownloader.processUnitAction(errorEvent: ErrorUnit) {
    sendEvent(errorEvent)
}
