package selvalor

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import app.device.model.MyDevice
import app.device3.DevicePlugin
import plugin.PluginManager

/**
 * The user's own PC that a detail page was opened for (argument "deviceId"), followed in the
 * device list that DeviceService keeps.
 */
class PinnedDeviceViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {

    /** "" when the page was opened without a device id; then [device] stays null. */
    val deviceId: String = savedStateHandle.get<String>("deviceId") ?: ""

    /** The PC with [deviceId] in the current list, null while the list is not loaded or lacks it. */
    val device: LiveData<MyDevice?> by lazy {
        val plugin = PluginManager.registeredPlugins.firstOrNull { it is DevicePlugin } as DevicePlugin?
            ?: error("No IPlugin of ${DevicePlugin::class} was found! Has you register it?")
        plugin.deviceService.deviceState.myDevices.map { list -> list?.firstOrNull { it.deviceId == deviceId } }
    }
}
