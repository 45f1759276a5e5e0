package session

/**
 * Posted when a file-transfer connection to the session's PC is about to be made: the control page
 * tells the user, the file-transfer page checks the quota and the PC and connects.
 */
object PrepareFileTransferConnectEvent
