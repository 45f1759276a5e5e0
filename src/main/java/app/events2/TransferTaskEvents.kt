package app.events2

import app.serial.TransferRecord
import app.serial.TransferRequest
import app.serial.TransferTask

/**
 * The analytics keys of a transfer task: its group, its key, the file extension ("folder" for a
 * folder download) and its size in megabytes.
 */
fun TransferTask.toEventData(): TransferTaskEventData {
    val extension: String
    val size: Long
    when (val item = obj) {
        is TransferRequest -> {
            extension = if (item.isFolder) "folder" else item.sourceUri.substringAfterLast(".", "")
            size = item.totalSize
        }
        is TransferRecord -> {
            extension = name.substringAfterLast(".", "")
            size = item.fileSize
        }
    }
    return TransferTaskEventData(ext.groupId, uuid, extension, size / 1024.0 / 1024.0)
}
