/*
 * Task command pairing the affected task ids with the user's chosen duplicate action.
 */
package app.transfer3

import app.serial.DuplicateAction

data class UserConfirmDuplicateTasksAction(val taskIds: ArrayList<Long>, val action: DuplicateAction) : TaskCommand
