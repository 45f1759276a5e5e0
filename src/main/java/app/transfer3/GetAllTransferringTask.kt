package app.transfer3

/**
 * Equal device id and callback make two commands equal, as a data class.
 */
data class GetAllTransferringTask(
    val deviceId: String,
    override val callback: ResponseWrapper2
) : TaskCommand
