package app.transfer3

import app.serial.DuplicateAction
import app.serial.TransferRecord
import app.serial.TransferRequest
import app.serial.TransferTask
import app.task3.TaskDuplicatedDetected

/*
 Waits for each task's decision, stores it on the task payload and publishes the accepted tasks.
 */
suspend fun TransferServiceInternal.updateTaskStatesCoroutine(
    running: Boolean,
    files: List<Pair<TransferTask, PrepareResult>>,
    success: Boolean,
) {
    // When not running, every listed task is resumed at once and no decision is awaited.
    if (!running) {
        this.resumePending = false
        this.resumeTasks(files.map { it.first.taskId }, success, false)
        return
    }

    // Post-increment: this batch uses the current counter value, and the next batch gets one more.
    val version = idCounter++
    val fileIds = mutableListOf<String?>()
    val fileNames = mutableListOf<String>()

    // Decisions are awaited in list order, so one slow prompt holds back later tasks and the emit.
    for ((taskState, promptHandle) in files) {
        val value = promptHandle.decision.await()
        if (value) {
            fileIds.add(taskState.taskId.toString())
            fileNames.add(taskState.name)
        }
        // The version goes into state for TransferRequest but into retryCount for TransferRecord;
        // other payloads are untouched.
        when (val payload = taskState.payload) {
            is TransferRequest -> {
                payload.state = version
                payload.success = value
            }
            is TransferRecord -> {
                payload.retryCount = version
                payload.success = value
            }
        }
    }

    // Emitted once per batch; the lists are empty when nothing was accepted.
    eventFlow.emit(TaskDuplicatedDetected(version, fileIds, fileNames))
    // With no duplicate in the batch nobody is asked: the batch goes on as if answered.
    // Sent as a command, as the user's answer is, so it runs in turn with the prepared callbacks.
    if (fileIds.isEmpty()) eventChannel.send(UserConfirmDuplicateTasksAction(ArrayList(), DuplicateAction.RENAME))
}
