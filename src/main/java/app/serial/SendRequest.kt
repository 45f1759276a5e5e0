package app.serial

/**
 * The transfer service's name for an upload task's payload: the phone file ([TransferRecord.uri]),
 * the target folder on the PC and the file size.
 */
typealias SendRequest = TransferRecord
