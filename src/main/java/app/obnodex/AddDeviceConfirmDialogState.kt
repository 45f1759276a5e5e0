package app.obnodex

/**
 * Dialog data for removeObnoDex, which emits deviceId and records pcType in the analytics params.
 */
internal data class AddDeviceConfirmDialogState(
    val deviceId: String, val name: String, val pcType: Int
)
