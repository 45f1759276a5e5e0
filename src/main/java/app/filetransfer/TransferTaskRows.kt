package app.filetransfer

import app.remote.entity.TaskState
import app.remote.entity.TaskType
import app.serial.TransferRecord
import app.serial.TransferRequest
import app.serial.TransferTask

/**
 * The list row for a stored transfer task. A TransferRequest is a download from the PC (a folder
 * download shows the "folder" icon), a TransferRecord a file sent to it; the icon type is the
 * lower-case extension. Progress, rate and times are the ones last saved in the task's status.
 */
fun TransferTask.toDownloadRequest(): TransferTaskState {
    val iconType: String
    val taskType: TaskType
    val size: Long
    when (val item = obj) {
        is TransferRequest -> {
            iconType = if (item.isFolder) "folder" else item.sourceUri.substringAfterLast('.', "").lowercase()
            taskType = if (item.isFolder) TaskType.DOWNLOAD_DIRECTORY else TaskType.DOWNLOAD_SINGLE_FILE
            size = item.totalSize
        }
        is TransferRecord -> {
            iconType = name.substringAfterLast('.', "").lowercase()
            taskType = TaskType.SEND_SINGLE_FILE
            size = item.fileSize
        }
    }
    val state = status.state
    return TransferTaskState(
        id = taskId,
        name = name,
        iconType = iconType,
        taskType = taskType,
        state = state,
        progress = status.progress,
        rate = status.rate,
        remainTime = status.remainTime,
        // Data is flowing once a running task reports a rate or some progress.
        stateExtIsTransferringData = state == TaskState.TRANSFERRING && (status.rate > 0 || status.progress > 0f),
        taskSize = size,
        finishTimestamp = status.finishTimestamp,
        errorCode = status.errorCode,
    )
}

/** An ended task: finished, canceled or failed. Such tasks are never resumed. */
val TransferTask.isFinished: Boolean
    get() = status.state == TaskState.FINISH || status.state == TaskState.CANCELED || status.state == TaskState.ERROR

/** A task in the paused state. */
val TransferTask.isPaused: Boolean
    get() = status.state == TaskState.TRANSFER_PAUSE

/** The task's database id. */
val TransferTask.id: Long
    get() = taskId
