package app.allavio

import app.device.model.DeviceSafetyConfig
import app.protocol.CaptureChange
import app.protocol.ClientTypeConstants
import com.ixsavo.app.ui.view.RemoteAuthenticateView

// The unlock hint's reads of the session state under the names FingerprintHintPresenter uses.

/** Whether the stored password unlocks the PC by itself when the session finds it locked. */
fun DeviceSafetyConfig.isAutoUnlockEnabled(): Boolean = isAutoUnlockEnabled

/** Whether the fingerprint is asked before the stored password is sent. */
fun DeviceSafetyConfig.isFingerprintEnabled(): Boolean = isFingerprintEnabled

/** The kind of remote client the capture runs on (desktop, window, emulator, ...). */
val CaptureChange.model: ClientTypeConstants
    get() = captureType

/** Switches the hint between the password (1) and fingerprint (2) wording. */
fun RemoteAuthenticateView.setCurrentMode(mode: Int) {
    currentMode = mode
}

fun RemoteAuthenticateView.setOnClickAction(action: () -> Any?) {
    onClickAction = { action() }
}

fun RemoteAuthenticateView.setOnClickEdit(action: () -> Any?) {
    onClickEdit = { action() }
}

fun RemoteAuthenticateView.setOnClickCancel(action: () -> Any?) {
    onClickCancel = { action() }
}
