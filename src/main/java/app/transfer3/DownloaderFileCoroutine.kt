/*
 * Reports a finished file and its local copy to onTransferFileFinishedInternal.
 */
package app.transfer3

import com.ixsavo.file.api.model.TransferFile
import java.io.File

internal suspend fun TransferDownloader.downloadFile(file: TransferFile, local: File) {
    onTransferFileFinishedInternal(file, local)
}
