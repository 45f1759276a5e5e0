/*
 * Chooses the step after the speed test. It finds and installs the first registered IObnoDexPlugin
 * and runs a network speed check on its service. If the check passes, the machine moves to
 * BootDeviceState and is sent message 1. If it fails, ControllerState is emitted and the flow
 * ends.
 */
package app.obnodex.boot

import app.elnetix.NetworkSpeedChecker
import app.stacktrace.Logger2
import com.tencent.mars.xlog.Log
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import plugin.PluginManager

class SpeedTestResultCoroutine(private val process: ObnoDexBootProcess) {

    suspend fun run() {
        // Throws if no registered plugin implements IObnoDexPlugin; the cast below also requires
        // it to be a ObnoDexPlugin.
        val plugin = PluginManager.registeredPlugins.firstOrNull { it is IObnoDexPlugin }
            ?: throw IllegalStateException("No IPlugin of ${IObnoDexPlugin::class} was found! Has you register it?")
        PluginManager.installPlugin(plugin)
        val service = ((plugin as IObnoDexPlugin) as ObnoDexPlugin).getService()
        // Because the check is awaited in GlobalScope, it keeps running if the fragment's scope is
        // cancelled.
        val speed = GlobalScope.async { NetworkSpeedChecker(service).run() }.await()
        val message = "speed test success: $speed"
        Log.i("[${Logger2.appTag}][${process.tag}]", message)
        if (speed) {
            process.transitionTo(BootDeviceState::class.java)
            process.sendMessage(1)
        }
        else {
            process.sendAction(ObnoDexBootProcess.ACTION_CONTROLLER_STATE)
            process.transitionToDestination()
        }
    }
}
