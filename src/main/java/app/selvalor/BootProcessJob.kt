package app.selvalor

import androidx.lifecycle.viewModelScope
import app.obnodex.boot.ObnoDexPlugin
import app.obnodex.boot.IObnoDexPlugin
import app.elnetix.BootTask
import app.device.model.MyDevice
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import plugin.PluginManager

class BootProcessJob(private val viewModel: DeviceViewModel, private val params: MyDevice) {
    suspend operator fun invoke() {
        (viewModel.statusFlow as MutableStateFlow<String?>).emit(params.obnoDex!!.status)
        // Remote participants force the stopping state, whatever the status string says.
        val isStopping = if (params.hasRemoteParticipants) true else params.obnoDex!!.status == "STOPPING"
        (viewModel.stoppingFlow as MutableStateFlow<Boolean>).emit(isStopping)
        // The cost info is taken now and published from the view model's scope.
        val costSample = params.obnoDex!!.costSample
        viewModel.viewModelScope.launch {
            CostInfoUpdateJob(viewModel, costSample)()
        }
        // Every obnoDex!! here throws NullPointerException if the device has no cloud PC.
        val obnoDex = params.obnoDex!!
        (viewModel.isRunningFlow as MutableStateFlow<Boolean>).emit(obnoDex.isReady() && obnoDex.extraInfo != null)
        // Throws IllegalStateException when no IObnoDexPlugin is registered; the plugin is
        // installed before its service is read.
        val plugin = PluginManager.registeredPlugins.firstOrNull { it is IObnoDexPlugin }
            ?: throw IllegalStateException("No IPlugin of ${IObnoDexPlugin::class} was found! Has you register it?")
        PluginManager.installPlugin(plugin)
        val service = (plugin as ObnoDexPlugin).getService()
        val deviceId = viewModel.deviceId
        // GlobalScope keeps the boot task alive after this view model is cleared.
        GlobalScope.launch {
            BootTask(deviceId, service)()
        }
    }
}
