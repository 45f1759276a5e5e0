/*
 * Passes an ErrorMessage straight to the downloader's sendEvent.
 */
package app.transfer3

import app.error2.ErrorMessage

internal suspend fun TransferDownloader.processMessageAction(serverRootHint: ErrorMessage) {
    sendEvent(serverRootHint)
}
