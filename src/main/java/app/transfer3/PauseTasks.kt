/*
 * Task command carrying the ids of the tasks to pause.
 */
package app.transfer3

data class PauseTasks(val taskIds: List<Long>) : TaskCommand
