package app.device

/**
 * What the device info page (DeviceManageDetailFragment) shows: the device's name, whether it is a
 * cloud PC (deleted instead of unbound) and in use, and whether it has been removed by this page.
 */
data class DeviceManageDetailState(
    val controlledDeviceId: String,
    val alias: String = "",
    val isCloudPc: Boolean = false,
    val online: Boolean = false,
    val busy: Boolean = false,
    val deleting: Boolean = false,
    val deleted: Boolean = false,
)
