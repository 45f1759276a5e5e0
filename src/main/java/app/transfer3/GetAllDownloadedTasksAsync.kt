/*
 * Command to fetch one device's downloaded tasks, reported through a Result callback.
 */
package app.transfer3

import app.serial.TransferTask


internal data class GetAllDownloadedTasksAsync(
  val deviceId: String,
  val callback: (Result<List<TransferTask>>) -> Unit
) : TaskCommand
