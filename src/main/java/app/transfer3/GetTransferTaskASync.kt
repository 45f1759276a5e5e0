package app.transfer3

/**
 * Keyed by a Long id instead of a device id; replies through callback.
 */
data class GetTransferTaskASync(
    val id: Long,
    override val callback: ResponseWrapper2
) : TaskCommand
