/*
 * Stops the audio renderer identified by renderId in the owner's room. It uses the controller
 * service of the first registered IPluginStreamer after installing that plugin.
 */
package app.controller

import com.ixsavo.streamer.api.IPluginStreamer
import plugin.PluginManager

class StopAudioJob(
    val owner: RemoteDeviceSession,
    val renderId: Int
) {
    suspend fun run() {
        val controllerService =
            PluginManager.registeredPlugins.firstOrNull { it is IPluginStreamer }?.let {
                val plugin = it as IPluginStreamer
                PluginManager.installPlugin(it)
                plugin.controllerService
            } ?: throw IllegalStateException("No IPlugin of ${IPluginStreamer::class} was found! Has you register it?")
        controllerService.stopAudioRender(owner.roomId.get(), renderId)
    }
}
