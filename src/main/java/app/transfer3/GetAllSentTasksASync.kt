package app.transfer3

/**
 * Same shape as the unfinished-task command, kept as a separate type for dispatch.
 */
data class GetAllSentTasksASync(
    val deviceId: String,
    override val callback: ResponseWrapper2
) : TaskCommand
