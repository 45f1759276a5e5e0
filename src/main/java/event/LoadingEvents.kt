package event

/** The cloud PC session ended, so the cloud PC pages refresh. */
class CloudPcExitEvent

/** Asks the control page to open its file-transfer page for the connected PC. */
object ShowFileTransferEvent
