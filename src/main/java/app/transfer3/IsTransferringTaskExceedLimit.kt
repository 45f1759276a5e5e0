/*
 * Task command holding a device id, pending-add count and Boolean-result callback.
 */
package app.transfer3


data class IsTransferringTaskExceedLimit(val deviceId: String, val waitForAddCount: Int, val callback: (Result<Boolean>) -> Unit) : TaskCommand
