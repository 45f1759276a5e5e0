package app.emulator

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One row of the remote PC's emulator list. vmIndex identifies the emulator on the PC; the list
 * matches rows by it. runStatus, progress (launch percent) and errorCode (last launch result) are
 * updated in place as notifications arrive. Passed to dialogs in a Bundle under "mumu_emulator".
 */
@Parcelize
data class EmulatorInstance(
    val name: String,
    val vmIndex: Int,
    var runStatus: EmulatorStatus,
    var progress: Int,
    var errorCode: Int,
) : Parcelable {

    val isIdle: Boolean
        get() = runStatus == EmulatorStatus.STATUS_IDLE

    val isRunning: Boolean
        get() = runStatus == EmulatorStatus.STATUS_RUNNING
}
