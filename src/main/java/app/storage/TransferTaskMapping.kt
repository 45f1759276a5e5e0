package app.storage

import app.remote.entity.TaskState
import app.remote.entity.TaskType
import app.remote.entity.TransferTaskEntity
import app.serial.SendRequest
import app.serial.TransferItem
import app.serial.TransferRecord
import app.serial.TransferRequest
import app.serial.TransferTask
import app.serial.TransferTaskExt
import app.serial.TransferTaskStatus
import app.stacktrace.Logger2
import app.transfer3.TransferTaskExtJsonObj
import app.transfer3.TransferTaskStateExtJson
import app.transfer3.TransferTaskStateSerializer
import app.transfer3.TransferTaskTypeJsonObj
import java.util.UUID
import json.JsonHolder
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable

/*
 * The row form of a transfer task and back. The payload column holds a TransferTaskTypeJsonObj,
 * the ext column the task's group (TransferTaskExtJsonObj) and the state-ext column the progress
 * and the manual-pause flag. A JSON value that fails to encode is stored as "" and reads back as
 * the defaults.
 */

private fun <T> encodeJson(serializer: KSerializer<T>, value: T, name: String?): String = try {
    JsonHolder.json.encodeToString(serializer, value)
} catch (e: Exception) {
    Logger2.logError("JsonIO", name ?: "", e)
    ""
}

private fun <T : Any> decodeJson(serializer: KSerializer<T>, text: String): T? = try {
    if (text.isNotEmpty()) JsonHolder.json.decodeFromString(serializer.nullable, text) else null
} catch (e: Exception) {
    Logger2.logError("JsonIO", text, e)
    null
}

/** The payload JSON of a download: source on the PC, local folder and file, size and file count. */
fun encodeDownloadPayload(request: TransferRequest): String = encodeJson(
    TransferTaskTypeJsonObj.serializer(),
    TransferTaskTypeJsonObj(request.uri, request.deviceName, request.targetUri, request.size, request.retryCount),
    TransferTaskTypeJsonObj::class.simpleName
)

/** The payload JSON of an upload: the phone file, the folder on the PC and the size. */
fun encodeSendPayload(request: SendRequest): String = encodeJson(
    TransferTaskTypeJsonObj.serializer(),
    TransferTaskTypeJsonObj(uri = request.uri, targetUri = request.targetUri, totalBufferSize = request.timestamp),
    TransferTaskTypeJsonObj::class.simpleName
)

/**
 * Reads a stored row back as a task. A version-1 row gets a fresh key and is written back as
 * version 2 first; any other version, a row without id or an unknown task type fails.
 */
fun TransferTaskEntity.toTransferTask(dao: TransferTaskDao): Result<TransferTask> {
    var entity = this
    if (entity.version == 1) {
        entity = entity.copy(taskUUID = UUID.randomUUID().toString().replace("-", ""), version = 2)
        dao.update(entity)
    }
    if (entity.version != 2) {
        return Result.failure(IllegalArgumentException("version is not match"))
    }
    val taskId = entity.taskId ?: return Result.failure(IllegalArgumentException("taskId is null"))
    val status = TransferTaskStatus()
    status.state = TaskState.fromValue(entity.taskState)
    status.causeErrorState = TaskState.fromValue(entity.causeErrorStatus)
    status.errorCode = entity.errorCode
    status.errorMsg = entity.errorMsg
    status.createTimestamp = entity.createTimestamp
    status.finishTimestamp = entity.finishTimestamp
    val stateExt = decodeJson(TransferTaskStateSerializer, entity.stateExtObjJson)
    if (stateExt != null) {
        status.progress = stateExt.progress
        status.isManualPause = stateExt.isManualPause
    }
    val info = decodeJson(TransferTaskTypeJsonObj.serializer(), entity.taskTypeObjJson) ?: TransferTaskTypeJsonObj()
    val payload: TransferItem = when (TaskType.fromValue(entity.taskType)) {
        TaskType.SEND_SINGLE_FILE -> TransferRecord(info.uri, info.targetUri, info.totalBufferSize)
        TaskType.DOWNLOAD_SINGLE_FILE, TaskType.DOWNLOAD_DIRECTORY -> TransferRequest(
            entity.taskType == TaskType.DOWNLOAD_DIRECTORY.value, info.uri, info.deviceName, info.targetUri,
            info.totalTransferFilesCount, info.totalBufferSize
        )
        null -> return Result.failure(IllegalArgumentException("Unknown transferTaskType: ${entity.taskType}"))
    }
    val group = decodeJson(TransferTaskExtJsonObj.serializer(), entity.extJson) ?: TransferTaskExtJsonObj()
    return Result.success(
        TransferTask(taskId, entity.taskUUID, entity.deviceId, entity.taskName, status, payload, TransferTaskExt(group.groupId))
    )
}

/** The row of a task, always at version 2 so it reads back without migration. */
fun TransferTask.toTransferRecord(): TransferTaskEntity {
    val stateExt = encodeJson(
        TransferTaskStateSerializer, TransferTaskStateExtJson(status.progress, status.isManualPause), "TransferTaskStateExtJson"
    )
    val (type, payloadJson) = when (val item = obj) {
        is TransferRequest -> (if (item.isFolder) TaskType.DOWNLOAD_DIRECTORY else TaskType.DOWNLOAD_SINGLE_FILE) to
            encodeDownloadPayload(item)
        is TransferRecord -> TaskType.SEND_SINGLE_FILE to encodeSendPayload(item)
    }
    val extJson = encodeJson(TransferTaskExtJsonObj.serializer(), TransferTaskExtJsonObj(ext.groupId), TransferTaskExtJsonObj::class.simpleName)
    return TransferTaskEntity(
        taskId, uuid, device, name, 2, status.state.value, status.causeErrorState.value, status.errorCode,
        status.errorMsg, status.createTimestamp, status.finishTimestamp, stateExt, type.value, payloadJson, extJson
    )
}
