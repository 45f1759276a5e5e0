package app.device2

import app.controller.RemoteDeviceSession
import app.sync.RoomServicePlugin
import plugin.PluginManager
import session.ScreenSessionHelper
import stream.StreamController

/**
 * Creates the values behind the screen view model's lazies: 3 the device's streamer controller
 * (held by the room service), 4 the stream controller on top of it, 5 whether the device is a
 * cloud PC, 6 the session bookkeeping.
 */
class ScreenViewModelProvider(private val viewModel: ScreenViewModel, val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        3 -> {
            val plugin = PluginManager.registeredPlugins.firstOrNull { it is RoomServicePlugin }
                ?: error("No IPlugin of ${RoomServicePlugin::class} was found! Has you register it?")
            PluginManager.installPlugin(plugin)
            (plugin as RoomServicePlugin).service().getDevice(viewModel.deviceId)
                ?: error("No session for device ${viewModel.deviceId}")
        }
        4 -> StreamController(viewModel.getRemoteControl())
        5 -> viewModel.deviceListHolder.find(viewModel.deviceId)?.obnoDex != null
        6 -> ScreenSessionHelper(viewModel.deviceId, viewModel.getRemoteControl() as RemoteDeviceSession)
        else -> throw IllegalArgumentException("unknown value $kind")
    }
}
