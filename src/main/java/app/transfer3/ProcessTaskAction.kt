/*
 * Reports a TransferFailure through postError rather than sendEvent.
 */
package app.transfer3

import app.error2.TransferFailure

internal suspend fun TransferDownloader.processTaskAction(payload: TransferFailure) {
    postError(payload)
}
