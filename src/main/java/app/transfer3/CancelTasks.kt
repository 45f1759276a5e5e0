/*
 * Command asking to cancel the tasks whose ids are listed.
 */
package app.transfer3

internal data class CancelTasks(val ids: List<Long>) : TaskCommand
