package app.transfer3

/**
 * Data command holding only a device id and the callback that receives the reply.
 */
data class GetAllNotFinishTasksASync(
    val deviceId: String,
    override val callback: ResponseWrapper2,
) :  TaskCommand
