package app.transfer3

import java.util.ArrayList

/**
 * Passes the batch id and items unchanged to onStartInternal.
 */
internal suspend fun TransferDownloader.startBatch(batchId: Int, items: ArrayList<TransferItem>) {
    onStartInternal(batchId, items)
}
