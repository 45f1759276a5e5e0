package devicelist

import androidx.lifecycle.LiveData
import app.device.model.MyDevice
import app.device3.DevicePlugin
import plugin.PluginManager

/**
 * The user's device lists as the device plugin keeps them: [myDevices] the user's own devices,
 * [sharedDevices] the other devices the list holds (cloud and shared ones).
 */
class DeviceListHolder {
    private val plugin: DevicePlugin by lazy {
        val found = PluginManager.registeredPlugins.firstOrNull { it is DevicePlugin }
            ?: error("No IPlugin of ${DevicePlugin::class} was found! Has you register it?")
        PluginManager.installPlugin(found)
        found as DevicePlugin
    }

    val myDevices: LiveData<List<MyDevice>?>
        get() = plugin.deviceService.deviceState.myDevices

    val sharedDevices: LiveData<List<MyDevice>?>
        get() = plugin.deviceService.deviceState.devices

    fun find(deviceId: String): MyDevice? =
        myDevices.value?.firstOrNull { it.deviceId == deviceId }
            ?: sharedDevices.value?.firstOrNull { it.deviceId == deviceId }

    companion object {
        val instance: DeviceListHolder by lazy { DeviceListHolder() }
    }
}
