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
