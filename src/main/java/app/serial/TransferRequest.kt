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

    /**
     * The download form: [sourceUri] on the PC, saved under [targetDir] at [targetUri]. The
     * first primary parameter (named overwrite) says whether the source is a directory.
     */
    constructor(sourceUri: String, targetDir: String, targetUri: String, isFolder: Boolean = false) :
        this(isFolder, sourceUri, targetDir, targetUri)

    val isFolder: Boolean
        get() = overwrite

    val isDirectory: Boolean
        get() = overwrite

    /** The file or folder on the PC. */
    val sourceUri: String
        get() = uri

    val path: String
        get() = uri

    /** The local folder name the download goes into. */
    val targetDir: String
        get() = deviceName

    val name: String
        get() = deviceName

    val count: Int
        get() = retryCount

    /** Bytes of the whole download; the real size replaces the stored one once data flows. */
    var totalSize: Long
        get() = size
        set(value) {
            size = value
        }

    /** The service's name for [success]: null until checked, true when the target already exists. */
    var isDuplicate: Boolean?
        get() = success
        set(value) {
            success = value
        }

    /** The service's name for [state]: the duplicate batch the task was reported in (0 = none). */
    var duplicateAction: Int
        get() = state
        set(value) {
            state = value
        }

}
