/*
 * Event reporting a task's type and state, plus a nullable error code.
 */
package app.task3

import app.remote.entity.TaskState
import app.remote.entity.TaskType

data class TaskStateChanged(
    val taskId: Long,
    val taskType: TaskType,
    val taskState: TaskState,
    val errorCode: Long?
) : TaskEvent
