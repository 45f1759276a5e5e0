package detail

import app.obnodex.boot.ObnoDexPlugin
import com.ixsavo.app.ui.fragment.device.ObnoDexDeviceDetailFragment
import device.service.ClearDeviceRoom
import kotlinx.coroutines.CoroutineScope
import plugin.PluginManager

/**
 * The cloud PC detail page's reaction to NeedShutdownEvent. The API has no power-off route for a
 * cloud PC, so the page ends every session on it (POST /api/v1/room/clear/by_device/{id}) and then
 * asks for its info again, so the card shows the state the service puts it in.
 */
class ShutdownJob(private val fragment: ObnoDexDeviceDetailFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val deviceId = fragment.deviceViewModel.deviceId
        ClearDeviceRoom(deviceId) {
            val plugin = PluginManager.registeredPlugins.firstOrNull { it is ObnoDexPlugin }
                ?: error("No IPlugin of ${ObnoDexPlugin::class} was found! Has you register it?")
            PluginManager.installPlugin(plugin)
            (plugin as ObnoDexPlugin).getService().scheduleDeviceRefresh(deviceId)
        }()
    }
}
