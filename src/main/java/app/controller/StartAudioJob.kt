/*
 * Looks up the first registered IPluginStreamer and installs it on every run. It then asks that
 * plugin's controller service to start audio rendering for the owner's current room id.
 */
package app.controller

import com.ixsavo.streamer.api.IPluginStreamer
import com.ixsavo.streamer.model.AudioRendererConfig
import plugin.PluginManager

class StartAudioJob(
    val owner: RemoteDeviceSession,
    val audioConfig: AudioRendererConfig
) {
    suspend fun run() {
        val controllerService =
            PluginManager.registeredPlugins.firstOrNull { it is IPluginStreamer }?.let {
                val plugin = it as IPluginStreamer
                PluginManager.installPlugin(it)
                plugin.controllerService
            } ?: throw IllegalStateException("No IPlugin of ${IPluginStreamer::class} was found! Has you register it?")
        controllerService.startAudioRender(owner.roomId.get(), audioConfig)
    }
}
