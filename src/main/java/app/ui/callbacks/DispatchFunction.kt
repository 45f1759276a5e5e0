/*
 * Chooses a behaviour from an integer kind and casts the captured value to the type that branch
 * needs. Kind 5 returns a fragment's grandparent, kind 8 looks up a device, and any other kind
 * shows a shutdown notification.
 */
package app.ui.callbacks

import com.ixsavo.streamer.push.ObnoDexDeviceShutDown
import app.obnodex.boot.ObnoDexPlugin
import app.device3.DevicePlugin
import app.device.model.MyDevice
import app.filetransfer.RemoteExplorerViewModel
import plugin.PluginManager

class DispatchFunction(
    val kind: Int,
    val captured: Any
) : () -> Any? {

    override fun invoke(): Any? {
        var json = ""
        when (kind) {

            5 -> {
                // Both requireParentFragment calls throw if a parent is missing.
                return (captured as com.ixsavo.virtual_key.ui.fragment.VKWheelEditFragment).requireParentFragment().requireParentFragment()
            }

            8 -> {
                // Throws if no DevicePlugin is registered.
                val devicePlugin = PluginManager.registeredPlugins
                    .firstOrNull { it is DevicePlugin }
                    ?: error("No IPlugin of ${DevicePlugin::class} was found! Has you register it?")
                PluginManager.installPlugin(devicePlugin)
                val deviceService = (devicePlugin as DevicePlugin).deviceService
                val deviceLists = deviceService.deviceState
                // Checks myDevices first, then devices, for the view model's current deviceId.
                // Null lists count as empty, so the result is null when neither matches.
                return ((captured as RemoteExplorerViewModel).deviceIdState.let { remoteDeviceIdState ->
                    (deviceLists.myDevices.value as List<MyDevice>?).orEmpty().find { it.deviceId == remoteDeviceIdState.value }
                        ?: (deviceLists.devices.value as List<MyDevice>?).orEmpty()
                    .find { it.deviceId == remoteDeviceIdState.value }
                })
            }

            else -> {
                // Any kind not matched above lands here, so captured must be a
                // ObnoDexDeviceShutDown.
                ObnoDexPlugin.showNotification((captured as ObnoDexDeviceShutDown).data.deviceId)
                return Unit
            }
        }
    }

    /**
     * Kind 29 is neither 5 nor 8, so invoke takes the notification branch.
     */
    constructor(obnoDexPlugin: ObnoDexPlugin, deviceShutDown: ObnoDexDeviceShutDown) : this(
        29,
        deviceShutDown
    )
}
