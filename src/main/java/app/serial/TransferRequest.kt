package app.serial

class TransferRequest(
    val overwrite: Boolean = false,
    val uri: String,
    val deviceName: String,
    targetUri: String,
    val retryCount: Int = 0,
    var size: Long = 0
) : TransferItem {

    /**
     * Unlike uri, the target may be reassigned after construction.
     */
    var targetUri: String = targetUri

    /**
     * Null means no outcome has been set yet.
     */
    var success: Boolean? = null

    var state: Int = 0

}
