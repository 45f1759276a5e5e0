package app.transfer3

import app.serial.DuplicateAction

/**
 * Controls one transfer (a TransferSender or a TransferDownloader): prepare, commit with a
 * duplicate action, start or resume, pause and stop.
 */
interface TransferSession {

    /** Checks the target; a [DuplicateCheckAction] says whether the user must pick an action. */
    fun prepare(): PrepareResult

    /** Releases a preparation that waits for the user's [DuplicateAction]. */
    suspend fun commitPreparing(action: DuplicateAction)

    /** Starts moving data; fails when the transfer is not prepared or its session is gone. */
    fun resume(): Result<Unit>

    suspend fun pause()

    suspend fun stop()

    /** Bytes moved so far. */
    fun transferredBytes(): Long

    /** The service's name for [resume] when a prepared task gets a transfer slot. */
    fun start(): Result<Unit> = resume()

    /** The service's name for [commitPreparing] once the user answered a duplicate. */
    suspend fun applyDuplicateAction(action: DuplicateAction) = commitPreparing(action)
}
