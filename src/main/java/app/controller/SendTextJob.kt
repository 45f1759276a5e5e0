/*
 * Finds the first registered IPluginStreamer and installs it. It then sends the built message as
 * text to the owner's room through that plugin's controller service.
 */
package app.controller

import app.base.ComposeFunction
import com.ixsavo.streamer.api.IPluginStreamer
import plugin.PluginManager

class SendTextJob(
    val owner: RemoteDeviceSession,
    val session: ComposeFunction
) {
    suspend fun run() {
        val controllerService =
            PluginManager.registeredPlugins.firstOrNull { it is IPluginStreamer }?.let {
                val plugin = it as IPluginStreamer
                PluginManager.installPlugin(it)
                plugin.controllerService
            } ?: throw IllegalStateException("No IPlugin of ${IPluginStreamer::class} was found! Has you register it?")
        controllerService.sendTextData(owner.roomId.get(), session.buildMessage())
    }
}
