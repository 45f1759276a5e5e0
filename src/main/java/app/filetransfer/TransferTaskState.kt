package app.filetransfer

import app.remote.entity.TaskState
import app.remote.entity.TaskType

/**
 * One row of the transfer list: a snapshot of a transfer task as the list shows it. Rows are
 * matched by [id]; a new snapshot replaces the row.
 */
data class TransferTaskState(
    val id: Long,
    val name: String,
    /** Lower-case extension (or "folder") that picks the file icon. */
    val iconType: String,
    val taskType: TaskType,
    val state: TaskState,
    val progress: Float,
    /** Bytes per second. */
    val rate: Int,
    /** Seconds left; negative while unknown. */
    val remainTime: Long,
    /** False until data flows, while the transfer is still connecting. */
    val stateExtIsTransferringData: Boolean,
    val taskSize: Long,
    val finishTimestamp: Long,
    val errorCode: Long,
)
