/*
 * Holds one transfer task's identity, state, error details, timestamps and type, with nested
 * details kept as JSON strings. taskId is the only nullable field.
 */
package app.remote.entity

data class TransferTaskEntity(

    val taskId: Long?,

    val taskUUID: String,

    val deviceId: String,

    val taskName: String,

    val version: Int,

    val taskState: Int,

    val causeErrorStatus: Int,

    val errorCode: Long,

    val errorMsg: String,

    val createTimestamp: Long,

    val finishTimestamp: Long,

    val stateExtObjJson: String,

    val taskType: Int,

    val taskTypeObjJson: String,

    val extJson: String
)
