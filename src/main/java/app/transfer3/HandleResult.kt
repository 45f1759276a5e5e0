package app.transfer3

/**
 * What the download listener decided for one message from the remote PC: [reply] builds the
 * answer sent back (success or error for that file or block), and [action], when set, runs after
 * the answer has been sent (a stop or a finish). Both run in order on the downloader's coroutine.
 */
internal class HandleResult(
    val reply: () -> Any?,
    val action: (suspend () -> Unit)? = null
)
