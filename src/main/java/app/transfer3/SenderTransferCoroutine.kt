/*
 * Runs a transfer step by passing the given error to pauseInternal.
 */
package app.transfer3

import app.error2.TransferFailure

internal suspend fun TransferSender.transferWith(error: TransferFailure) {
    pauseInternal(error)
}
