package app.transfer3

import Bd.u_2

/**
 * Queued as a TaskCommand; as a data class, equality compares all three fields.
 */
data class IsTransferringTaskExceedLimit(val deviceId: String, val waitForAddCount: Int, val callback: u_2) : TaskCommand
