package app.filetransfer

import account.api.SettingsStore
import app.dialog.InviteScoreHelper
import app.transferstats.TransferTimingInfo

/**
 * Watches one file-transfer screen for a good experience (fast transfers), after which the app
 * may invite a review (see observeTransferUpdates). Once closed it watches no more.
 */
class GoodFileTransferService {
    var closed = false
        private set
    private var active = false

    /** Timing of each task of this screen, by task id. */
    val transferInfos = HashMap<Long, TransferTimingInfo>()

    /** How many file-transfer screens saw a transfer before this one counted itself. */
    fun fileTransferCount(): Int = settings().fileTransferCount ?: 0

    /** Counts this screen once, at its first transfer. */
    fun markActive() {
        if (active) return
        active = true
        settings().fileTransferCount = fileTransferCount() + 1
    }

    fun close() {
        closed = true
    }

    private fun settings() = InviteScoreHelper.getSettings() as SettingsStore
}
