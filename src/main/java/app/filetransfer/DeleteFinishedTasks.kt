/*
 * Logs the given task ids and passes them all to countTasks on transferService.
 */
package app.filetransfer

import app.stacktrace.Logger2
import app.filetransfer.FileTransferViewModel.Companion.TAG

internal suspend fun FileTransferViewModel.deleteFinishedTasks(tasks: ArrayList<Long>) {
  Logger2.i(TAG, "deleteFinishedTasks: $tasks")
  transferService.countTasks(tasks)
}
