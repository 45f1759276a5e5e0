package app.device.model

import kotlinx.serialization.Serializable

/**
 * The safety settings of one remote device, kept on this phone (stored as encrypted JSON): the
 * app lock and its fingerprint unlock, the password asked on quitting, and the clipboard and
 * battery options. Flags stored as Int are 1 for on and 0 for off. A new device starts with
 * everything off.
 */
@Serializable
data class DeviceSafetyConfig(
    val isAppLockEnable: Boolean = false,
    var isFingerprintEnabled: Boolean = false,
    val isAutoUnlockEnabled: Boolean = false,
    /** The lock password, encrypted; null while none is set. */
    val encryptedPassword: String? = null,
    val needQuitPassword: Int = 0,
    val ignoreDoze: Int = 0,
    val allowSyncRemoteClipboard: Int = 0,
    /** The answer to the one-time "unlock with fingerprint?" prompt; null until it was shown (s5alla). */
    var fingerprintChoice: Boolean? = null,
)
