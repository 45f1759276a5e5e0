/*
 * Event carrying an operation id, nullable task ids and task names.
 */
package app.task3

data class TaskDuplicatedDetected(
    val optId: Int,
    val taskIds: List<String?>,
    val taskNames: List<String>
) : TaskEvent
