/*
 * Starts a download batch by passing its ID and files to onStartInternal.
 */
package app.transfer3

import com.ixsavo.file.api.model.TransferFile
import java.util.ArrayList

internal suspend fun TransferDownloader.startBatch(batchId: Int, items: ArrayList<TransferFile>) {
    onStartInternal(batchId, items)
}
