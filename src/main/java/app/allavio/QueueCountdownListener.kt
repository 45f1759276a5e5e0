package app.allavio

import app.listener.ProgressListener
import app.obnodex.boot.ObnoDexPlugin
import app.ui3.TimeFormats
import plugin.PluginManager

/**
 * The QUEUE_READY row's confirmation countdown (the role of DispatchAdapter type 20, written for
 * this card's binding): each tick shows the seconds left as m:ss in the row's fourth label; when
 * the time runs out it shows 0:00 and asks for the cloud PC's info again, since the server drops
 * an unconfirmed ticket.
 */
internal class QueueCountdownListener(private val presenter: ObnoDexBootPage) : ProgressListener {
    override fun setProgressText(value: Int) {
        presenter.binding.dragView.fourthLabel.text = TimeFormats.formatMinutesSeconds(value)
    }

    override fun resetProgress() {
        presenter.binding.dragView.fourthLabel.text = TimeFormats.formatMinutesSeconds(0)
        val plugin = PluginManager.registeredPlugins.firstOrNull { it is ObnoDexPlugin }
            ?: error("No IPlugin of ${ObnoDexPlugin::class} was found! Has you register it?")
        PluginManager.installPlugin(plugin)
        (plugin as ObnoDexPlugin).getService().scheduleDeviceRefresh(presenter.viewModel.deviceId)
    }
}
