package app.transfer3

/**
 * Unlike HasAnyTransferringTask, this carries the device id the check applies to.
 */
data class HasTransferringTask(
    val deviceId: String,
    override val callback: ResponseWrapper2
) : TaskCommand
