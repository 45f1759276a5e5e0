package app.device.model

/**
 * What the app keeps of one device between its pages (DeviceBindingStore): the device's app list
 * as last loaded ([apps]) and its pinned apps in the user's order ([appIds]). Both start empty.
 */
data class DeviceBinding(
    val deviceId: String = "",
    val apps: List<DeviceApp> = emptyList(),
    val appIds: List<AppPinItem> = emptyList(),
)
