package device

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.device.model.MyDevice
import app.device3.DevicePlugin
import plugin.PluginManager

/**
 * Overview of one device (argument "deviceId"), own PC or cloud PC: it is looked up in both lists
 * that DeviceService keeps, and follows whichever changes.
 */
class DeviceOverviewViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {

    val deviceId: String = savedStateHandle.get<String>("deviceId") ?: ""

    /** The device with [deviceId], own PCs searched first; null while neither list holds it. */
    val device: LiveData<MyDevice?> by lazy {
        val plugin = PluginManager.registeredPlugins.firstOrNull { it is DevicePlugin } as DevicePlugin?
            ?: error("No IPlugin of ${DevicePlugin::class} was found! Has you register it?")
        val state = plugin.deviceService.deviceState
        MediatorLiveData<MyDevice?>().apply {
            val update = { _: List<MyDevice>? ->
                value = state.myDevices.value?.firstOrNull { it.deviceId == deviceId }
                    ?: state.devices.value?.firstOrNull { it.deviceId == deviceId }
            }
            addSource(state.myDevices, update)
            addSource(state.devices, update)
        }
    }
}
