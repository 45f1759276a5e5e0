/*
 * Starts video rendering with the given config for the owner's room id, which is read at run time.
 * The call goes through the controller service of the first registered IPluginStreamer, which is
 * installed first.
 */
package app.controller

import com.ixsavo.streamer.api.IPluginStreamer
import com.ixsavo.streamer.model.VideoRendererConfig
import plugin.PluginManager

class StartVideoJob(
    val owner: RemoteDeviceSession,
    val videoConfig: VideoRendererConfig
) {
    suspend fun run() {
        val controllerService =
            PluginManager.registeredPlugins.firstOrNull { it is IPluginStreamer }?.let {
                val plugin = it as IPluginStreamer
                PluginManager.installPlugin(it)
                plugin.controllerService
            } ?: throw IllegalStateException("No IPlugin of ${IPluginStreamer::class} was found! Has you register it?")
        controllerService.startVideoRender(owner.roomId.get(), videoConfig)
    }
}
