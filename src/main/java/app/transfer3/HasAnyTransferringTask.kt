package app.transfer3

/**
 * Unlike HasTransferringTask, this carries no device id, only the callback.
 */
data class HasAnyTransferringTask(override val callback: ResponseWrapper2) : TaskCommand
