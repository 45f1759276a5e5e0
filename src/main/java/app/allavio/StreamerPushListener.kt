/*
 * Keeps a presenter registered as a room-state callback from attach to detach, and reacts only to
 * coin-balance push messages by launching a coroutine.
 */
package app.allavio

import android.view.View
import plugin.PluginManager
import app.roomservice.RoomServiceManager
import app.push.ControlledPushListener as StreamerEventCallback
import app.sync.RoomServicePlugin
import app.executors.ActivityUtils
import app.view.AbstractViewPresenter
import com.ixsavo.streamer.push.CoinBalanceAlert
import com.ixsavo.streamer.push.PushUtil
import androidx.lifecycle.coroutineScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class StreamerPushListener(
    val anchor: View
) : AbstractViewPresenter(), StreamerEventCallback {

    override fun onAttach() {
        super.onAttach()
        // The first registered plugin of type RoomServicePlugin is used. Having none is an error.
        val roomServicePlugin = PluginManager.registeredPlugins.firstOrNull { it is RoomServicePlugin }
            ?: throw IllegalStateException("No IPlugin of ${RoomServicePlugin::class} was found! Has you register it?")
        PluginManager.installPlugin(roomServicePlugin)
        ((roomServicePlugin as RoomServicePlugin).roomService as RoomServiceManager).roomState.addCallback(this)
    }

    /**
     * Detach removes the same callback that attach added. Without this, the presenter would keep
     * receiving pushes after leaving the view.
     */
    override fun onDetach() {
        super.onDetach()
        val roomServicePlugin = PluginManager.registeredPlugins.firstOrNull { it is RoomServicePlugin }
            ?: throw IllegalStateException("No IPlugin of ${RoomServicePlugin::class} was found! Has you register it?")
        PluginManager.installPlugin(roomServicePlugin)
        ((roomServicePlugin as RoomServicePlugin).roomService as RoomServiceManager).roomState.removeCallback(this)
    }

    override fun onControlledPush(msg: String) {
        val pushMsg = PushUtil.covert(msg)
        // Any message that does not convert to a CoinBalanceAlert is ignored.
        if (pushMsg !is CoinBalanceAlert) {
            return
        }
        // The coroutine runs in the lifecycle's scope, so it is cancelled when that lifecycle is
        // destroyed.
        lifecycleRegistry.coroutineScope.launch(block = BalanceAlertCoroutine(this, pushMsg, null) as suspend CoroutineScope.() -> Unit)
    }
}
