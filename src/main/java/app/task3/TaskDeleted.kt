package app.task3

import entity.TaskState
import entity.TaskType

/**
 * Carries the type and state together with the id and device.
 */
data class TaskDeleted(
    val taskId: Long,
    val deviceId: String,
    val taskType: TaskType,
    val taskState: TaskState
) : TaskEvent
