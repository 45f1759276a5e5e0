package app.transfer3

import app.serial.TransferTask

class TransferTaskHolder(val task: TransferTask, val transfer: TransferSession) {
    /**
     * Each holder starts its progress offset at zero.
     */
    val statisticsData = ProgressOffset().also {
        it.value = 0
    }
}

/** The service's timer of a task: when its current transferring run started (0 = not running). */
val TransferTaskHolder.timer: ProgressOffset
    get() = statisticsData

var ProgressOffset.startTime: Long
    get() = value
    set(v) {
        value = v
    }
