/*
 * Event updating a task; each field left unsupplied defaults to null.
 */
package app.task3

data class TaskInfoUpdated(
    val taskId: Long,
    val bufferSize: Long? = null,
    val targetUri: String? = null
) : TaskEvent
