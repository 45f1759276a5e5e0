package app.serial

/**
 * There is no equals override, so records compare by identity.
 */
class TransferRecord(
    val uri: String,
    val targetUri: String,
    var timestamp: Long,
) : TransferItem {

    var success: Boolean? = null

    /**
     * Starts at 0 and is set apart from the constructor.
     */
    var retryCount: Int = 0

}
