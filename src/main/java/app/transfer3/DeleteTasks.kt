/*
 * Command to delete the tasks whose ids are listed.
 */
package app.transfer3

internal data class DeleteTasks(val ids: List<Long>) : TaskCommand
