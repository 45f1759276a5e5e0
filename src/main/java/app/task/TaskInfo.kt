/*
 * Holds a task's fromUnfinished flag plus optional, mutable size and start and end times.
 */
package app.task

data class TaskInfo(
    val fromUnfinished: Boolean,
    var fileSize: Long? = null,
    var startTime: Long? = null,
    var endTime: Long? = null,
)
