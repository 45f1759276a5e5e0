package app.events2

/**
 * Size is in megabytes; only the pause event records it.
 */
data class TransferTaskEventData(
    val groupId: String,
    val taskId: String,
    val taskExtension: String,
    val taskSizeMb: Double
) {
    /** The transfer service's names for [taskExtension] and [taskSizeMb]. */
    val extension: String
        get() = taskExtension

    val sizeMb: Double
        get() = taskSizeMb
}
