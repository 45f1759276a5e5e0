package app.device

import app.device.model.MyDevice
import app.device.model2.HomeUiState
import app.device3.DevicePlugin
import plugin.PluginManager

/*
 * What the device management pages (DeviceDetailViewModel) read about their device: the device
 * lists of DevicePlugin's device service, and the entry of the page's device in them.
 */

/** The device lists of the registered DevicePlugin; throws when no DevicePlugin is registered. */
internal fun deviceHomeState(): HomeUiState {
    val plugin = PluginManager.registeredPlugins.firstOrNull { it is DevicePlugin }
        ?: throw IllegalStateException("No IPlugin of ${DevicePlugin::class} was found! Has you register it?")
    PluginManager.installPlugin(plugin)
    return (plugin as DevicePlugin).deviceService.deviceState
}

/** The page's device: looked up by id among the own PCs, then among the cloud PCs; null when unknown. */
internal fun DeviceDetailViewModel.pageDevice(): MyDevice? {
    val state = getDeviceInfo()
    val id = getDeviceId()
    return state.myDevices.value?.firstOrNull { it.deviceId == id }
        ?: state.devices.value?.firstOrNull { it.deviceId == id }
}

/** The page title: the device's alias, "" while the device is unknown. */
internal fun titleLambda(viewModel: DeviceDetailViewModel): String = viewModel.pageDevice()?.alias.orEmpty()

/** The device's platform code (51 for a cloud PC), 0 while the device is unknown. */
internal fun brandLambda(viewModel: DeviceDetailViewModel): Int = viewModel.pageDevice()?.platform ?: 0

/** The device is a cloud PC, managed through the cloud PC routes (delete instead of unbind). */
internal fun managedLambda(viewModel: DeviceDetailViewModel): Boolean = viewModel.pageDevice()?.isTargetPlatform == true

/** A cloud PC's id on the cloud PC platform ("" for other devices or while unknown). */
internal fun proxyDeviceIdLambda(viewModel: DeviceDetailViewModel): String = viewModel.pageDevice()?.obnoDex?.id.orEmpty()
