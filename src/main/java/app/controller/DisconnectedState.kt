/*
 * Handles messages while a RoomConnectProcess is disconnected. Entering reports
 * ConnectState.DISCONNECTED. Message 10 destroys the streamer connection, 2 leaves the room and
 * clears startTime, and 0, 4 and 6 move to ConnectingState. Streamer calls go through the first
 * registered IPluginStreamer, which is installed before each use, with startTime passed as the
 * handle.
 */
package app.controller

import android.os.Message
import app.connect2.ConnectState
import app.stacktrace.Logger2
import com.ixsavo.streamer.api.IPluginStreamer
import com.tencent.mars.xlog.Log
import plugin.PluginManager
import statemachine.LoggingState

class DisconnectedState(val process: RoomConnectProcess) :
    LoggingState(process.name + ".Disconnected") {
    override fun enter() {
        super.enter()
        process.sendAction(1, ConnectState.DISCONNECTED)
    }

    override fun processMessage(msg: Message): Boolean {
        super.processMessage(msg)
        when (msg.what) {
            10 -> {
                process.removeMessages(10)
                Log.i("[${Logger2.tagPrefix}][${process.tag}]", "disconnect, streamHandle: ${process.startTime}")
                // A destroy is sent only for a positive handle, and startTime is left unchanged
                // here, unlike in message 2.
                if (process.startTime > 0) {
                    val plugin = PluginManager.registeredPlugins.firstOrNull { it is IPluginStreamer }
                        ?: throw IllegalStateException("No IPlugin of ${IPluginStreamer::class} was found! Has you register it?")
                    PluginManager.installPlugin(plugin)
                    (plugin as IPluginStreamer).controllerService.destroyConnection(process.startTime)
                    return true
                }
                return true
            }

            2 -> {
                Log.i(
                    "[${Logger2.tagPrefix}][${process.tag}]",
                    "exit room, streamHandle: ${process.startTime}"
                )
                val plugin = PluginManager.registeredPlugins.firstOrNull { it is IPluginStreamer }
                    ?: throw IllegalStateException("No IPlugin of ${IPluginStreamer::class} was found! Has you register it?")
                PluginManager.installPlugin(plugin)
                (plugin as IPluginStreamer).controllerService.exitRoom(process.startTime)
                process.startTime = 0
                // The handle is cleared before action 5 goes out, so any later 10 skips
                // destroyConnection.
                process.sendAction(5)
                return true
            }

            5 -> {
                // Pending 5 and 10 are cleared before action 4 is sent, so a queued destroy does
                // not run afterward.
                process.removeMessages(5)
                process.removeMessages(10)
                process.sendAction(4)

                return true
            }

            6 -> {
                process.removeMessages(5)
                process.removeMessages(10)
                process.transitionTo(ConnectingState::class.java)
                // Re-posts 0 with param = true for the state being entered, after pending 5 and 10
                // have been dropped.
                process.sendMessage(0, param = true)
                return true
            }

            0 -> {
                process.removeMessages(0)
                process.transitionTo(ConnectingState::class.java)
                process.sendMessage(0)
                return true
            }

            4 -> {
                process.removeMessages(4)
                process.transitionTo(ConnectingState::class.java)
                // The original msg.obj is carried along when message 4 is re-posted after the
                // transition.
                process.sendMessage(4, param = msg.obj)
                return true
            }

            else -> return false
        }
    }
}
