/*
 * Copies the repository's cached state for deviceKey into apps, and its pinned apps into
 * filteredApps.
 */
package app.selvalor

suspend inline fun AppListViewModel.updateAppStatus() {
    val device = statusFlow.value.findDeviceState(deviceKey)
    if (device != null) {
        apps.value = device.apps
        val pinnedAppIds = device.appIds ?: emptyList()
        val deviceApps = device.apps ?: emptyList()
        // Pinned ids keep their order, and an id with no matching app is dropped.
        val mappedList = pinnedAppIds.map { id ->
            deviceApps.firstOrNull { it.appId() == id }
        }.filterNotNull()
        filteredApps.value = mappedList
    }
}
