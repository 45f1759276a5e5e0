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

    /** The phone file being sent (a content uri). */
    val sourceUri: String
        get() = uri

    val path: String
        get() = uri

    /** The folder on the PC that receives the file. */
    val targetDir: String
        get() = targetUri

    /** Bytes of the file; the constructor's third value (named timestamp) carries the size. */
    var fileSize: Long
        get() = timestamp
        set(value) {
            timestamp = value
        }

    val size: Long
        get() = timestamp

    /** The service's name for [success]: null until checked, true when the target already exists. */
    var isDuplicate: Boolean?
        get() = success
        set(value) {
            success = value
        }

    /** The service's name for [retryCount]: the duplicate batch the task was reported in (0 = none). */
    var duplicateAction: Int
        get() = retryCount
        set(value) {
            retryCount = value
        }

}
