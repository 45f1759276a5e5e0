/*
 * Acts as the connected state of a RoomConnectProcess state machine. Entering it reports
 * ConnectState.CONNECTED. While in it, messages 7 and 9 run self-repeating loops that each send a
 * request through the first registered IPluginStreamer, using process.startTime as the handle.
 * Message 8 stops the 7 loop, and leaving the state stops the 9 loop.
 */
package app.controller

import android.os.Message
import app.action.BaseAction
import app.protocol.ActionTypeConstants
import app.connect2.ConnectState
import com.ixsavo.streamer.api.IPluginStreamer
import plugin.PluginManager
import statemachine.LoggingState

class ConnectedState(val process: RoomConnectProcess) :
    LoggingState(process.name + ".Connected") {
    override fun enter() {
        super.enter()
        process.sendAction(1, ConnectState.CONNECTED)
    }

    override fun exit() {
        super.exit()
        // Drops any queued 9, so the stats loop does not continue after the state is left.
        process.removeMessages(9)
    }

    override fun processMessage(msg: Message): Boolean {
        super.processMessage(msg)
        when (msg.what) {
            7 -> {
                process.removeMessages(7)
                val plugin = PluginManager.registeredPlugins.firstOrNull { it is IPluginStreamer }
                    ?: throw IllegalStateException("No IPlugin of ${IPluginStreamer::class} was found! Has you register it?")
                PluginManager.installPlugin(plugin)
                (plugin as IPluginStreamer).controllerService.sendControlData(
                    process.startTime,
                    BaseAction(ActionTypeConstants.ACTION_TYPE_ECHO_REQUEST.value).buildMessage()
                )
                // Re-posting 7 with 100 makes the echo request repeat until message 8 removes the
                // pending 7.
                process.sendMessage(7, 100)
                return true
            }

            8 -> {
                process.removeMessages(7)
                return true
            }

            9 -> {
                process.removeMessages(9)
                // With no positive startTime the loop ends here, because 9 is not re-posted.
                if (process.startTime > 0) {
                    val plugin = PluginManager.registeredPlugins.firstOrNull { it is IPluginStreamer }
                        ?: throw IllegalStateException("No IPlugin of ${IPluginStreamer::class} was found! Has you register it?")
                    PluginManager.installPlugin(plugin)
                    (plugin as IPluginStreamer).controllerService.requestConnectionStats(process.startTime)
                    process.sendMessage(9, 500)
                    return true
                }
                return true
            }

            else -> return false
        }
    }
}
