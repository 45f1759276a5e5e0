package app.serial

/**
 * What a [TransferTask] moves: a [TransferRequest] (a file or folder to send or fetch) or a
 * [TransferRecord] (content already handed over).
 */
sealed interface TransferItem
