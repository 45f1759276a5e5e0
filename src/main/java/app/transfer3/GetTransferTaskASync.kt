/*
 * Task command asking for one task by id, answered through a result callback.
 */
package app.transfer3

import app.serial.TransferTask

data class GetTransferTaskAsync(
    val taskId: Long,
    val callback: (Result<TransferTask>) -> Unit
) : TaskCommand
