/*
 * Wraps one task id in a list and passes it to countTasks.
 */
package app.filetransfer

import app.stacktrace.Logger2
import app.filetransfer.FileTransferViewModel.Companion.TAG

internal suspend fun FileTransferViewModel.deleteTask(dbId: Long) {
  Logger2.i(TAG, "deleteTask: $dbId")
  transferService.countTasks(listOf(dbId))
}
