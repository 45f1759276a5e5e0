package actions

import androidx.lifecycle.lifecycleScope
import app.allavio.ObnoDexBootPage
import app.device3.DevicePlugin
import com.ixsavo.widget.dialog.MessageDialog
import device.service.ClearDeviceRoom
import kotlinx.coroutines.launch
import plugin.PluginManager

/**
 * A button of a confirm dialog on the cloud PC boot card. Kind 29 is the "Shut down" button of the
 * shut-down dialog (ClickHandler action 4): it closes every session on the card's cloud PC
 * (POST /api/v1/room/clear/by_device/{id}) and then syncs the device list so the card shows the
 * PC free again, as the controller card's "disconnect all" does.
 */
class DialogButtonAction(
    private val kind: Int,
    private val dialog: MessageDialog,
    private val page: ObnoDexBootPage,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            29 -> {
                val deviceId = page.viewModel.deviceId
                page.lifecycleScope.launch {
                    ClearDeviceRoom(deviceId) {
                        val plugin = PluginManager.registeredPlugins.firstOrNull { it is DevicePlugin }
                            ?: error("No IPlugin of ${DevicePlugin::class} was found! Has you register it?")
                        PluginManager.installPlugin(plugin)
                        (plugin as DevicePlugin).deviceService.syncMyDevices()
                    }()
                }
            }
            else -> error("Unknown kind: $kind")
        }
    }
}
