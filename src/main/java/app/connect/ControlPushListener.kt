/*
 * Ends a silent upgrade when a push message reports it finished. The message is parsed with
 * PushUtil.covert, and only a silent TerminalUpgrade listing this device's id among its
 * participants counts. The device id comes from the installed DevicePlugin's deviceService, and a
 * missing plugin throws. On a match, the presenter's countdown is cancelled and dropped, the flag
 * is cleared and a reconnect is attempted.
 */
package app.connect

import app.device3.DevicePlugin
import app.push.ControlledPushListener
import app.stacktrace.Logger2
import com.ixsavo.streamer.push.PushUtil
import com.ixsavo.streamer.push.TerminalUpgrade
import com.tencent.mars.xlog.Log
import kotlinx.coroutines.launch
import plugin.PluginManager
import androidx.lifecycle.lifecycleScope

class ControlPushListener(val presenter: ConnectPresenter) : ControlledPushListener {

    override fun onControlledPush(msg: String) {
        when (val data = PushUtil.covert(msg)) {
            is TerminalUpgrade -> {
                if (data.isSilentUpgrade()) {
                    // Only react when this device took part in the upgrade
                    val participant = data.data.participants.firstOrNull { info ->
                        val plugin = PluginManager.registeredPlugins.firstOrNull { it is DevicePlugin }
                            ?: throw IllegalStateException("No IPlugin of ${DevicePlugin::class} was found! Has you register it?")
                        PluginManager.installPlugin(plugin)
                        info.deviceId == (plugin as DevicePlugin).deviceService.deviceId
                    }
                    if (participant != null) {
                        Log.i("[" + Logger2.prefix + "][ConnectPresenter]", "peer upgrade finish, reconnect")
                        // The state changes run in the presenter's lifecycleScope, and the flag is
                        // cleared before reconnecting so the presenter handles the new
                        // connection's callbacks again.
                        presenter.lifecycleScope.launch {
                            presenter.upgradeCountdown?.cancel()
                            presenter.upgradeCountdown = null
                            presenter.silentUpgrading = false
                            presenter.reconnectIfForeground()
                        }
                    }
                }
            }
            else -> Unit
        }
    }
}
