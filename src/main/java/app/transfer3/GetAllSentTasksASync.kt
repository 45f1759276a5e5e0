/*
 * Task command pairing a device id with a callback receiving a task list result.
 */
package app.transfer3

import app.serial.TransferTask

data class GetAllSentTasksAsync(
    val deviceId: String,
    val callback: (Result<List<TransferTask>>) -> Unit
) : TaskCommand
