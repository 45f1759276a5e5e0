/*
 * Event for a deleted task, with its device id, type and state.
 */
package app.task3

import app.remote.entity.TaskState
import app.remote.entity.TaskType

data class TaskDeleted(
    val taskId: Long,
    val deviceId: String,
    val taskType: TaskType,
    val taskState: TaskState
) : TaskEvent
