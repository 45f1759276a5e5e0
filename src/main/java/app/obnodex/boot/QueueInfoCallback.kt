package app.obnodex.boot

import app.util2.ContextUtil
import com.ixsavo.streamer.push.ObnoDexQueueInfoChanged
import plugin.PluginManager
import plugin.deeplink.DeepLinkConstants
import plugin.deeplink.DeepLinkHandler
import plugin.deeplink.DeepLinkPlugin

/**
 * Tap on a queue notification of a cloud PC (kind 0: queue succeeded, confirm within the timeout;
 * kind 1: the turn was missed, queue again): both open that cloud PC's detail page, where the
 * boot card shows the confirm or re-queue step, through the same deep link a push link uses.
 */
class QueueInfoCallback(
    private val plugin: ObnoDexPlugin,
    private val push: ObnoDexQueueInfoChanged,
    private val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        val handler = PluginManager.registeredPlugins.firstOrNull { it is DeepLinkHandler }
            ?: error("No IPlugin of ${DeepLinkHandler::class} was found! Has you register it?")
        PluginManager.installPlugin(handler)
        val link = DeepLinkConstants.sHandlerCloudDeviceDetail.format(push.data.deviceId, "cpc_queue_info_changed")
        return (handler as DeepLinkPlugin).handleLink(ContextUtil.getApplication(), link)
    }
}
