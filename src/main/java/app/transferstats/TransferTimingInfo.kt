package app.transferstats

/**
 * The timing of one transfer task for the good-experience check: when it started and finished
 * (elapsedRealtime, ms) and its size in bytes; a locked size is not overwritten by later updates.
 */
class TransferTimingInfo(val sizeLocked: Boolean) {
    var startTime: Long? = null
    var finishTime: Long? = null
    var fileSize: Long? = null

    override fun toString(): String = "TransferTimingInfo(startTime=$startTime, finishTime=$finishTime, fileSize=$fileSize)"
}
