/*
 * Passes an ErrorItem straight to the downloader's sendEvent.
 */
package app.transfer3

import app.error2.ErrorItem

internal suspend fun TransferDownloader.processItemAction(serverRootHint: ErrorItem) {
    sendEvent(serverRootHint)
}
