package event

import presenter.LoadingType

/** Asks the open session page to show its loading view with [message]. */
data class ShowLoadingEvent(val message: String?, val type: LoadingType) {
    /** The same text, as the control page names it. */
    val text: String? get() = message
}

/** Asks the open session page to hide its loading view. */
object DismissLoadingEvent

/** The cloud PC session ended, so the cloud PC pages refresh. */
class CloudPcExitEvent

/** Asks the control page to open its file-transfer page for the connected PC. */
object ShowFileTransferEvent
