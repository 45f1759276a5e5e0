package app.transfer3

import app.storage.TransferTaskDao

/**
 * Hands the transfer service the signed-in user's transfer_task table when that user's database
 * opens, and null when it closes. Live transfers are paused and saved through the old table first.
 */
data class SetTaskDao(val dao: TransferTaskDao?) : TaskCommand
