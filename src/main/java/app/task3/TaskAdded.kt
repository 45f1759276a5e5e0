/*
 * Event reporting an added task by its task id and device id.
 */
package app.task3

data class TaskAdded(
    val taskId: Long,
    val deviceId: String,
) : TaskEvent
