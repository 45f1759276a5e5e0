package app.remote

import android.content.Context
import app.core.ApiUrls
import bridge.BridgeParams
import plugin.Plugin
import web.WebNavigator

/**
 * The message centre: an H5 page (ApiUrls.messageCenterUrl) opened in the bridge web view, and the
 * unread state behind the badge on the Mine tab.
 */
class MessageCenterPlugin(name: String) : Plugin(name) {

    /**
     * Reading this before install() throws UninitializedPropertyAccessException.
     */
    lateinit var messageService: MessageCenterService

    override fun install() {
        super.install()
        messageService = MessageCenterService()
    }

    /** Opens the message centre; the messages count as read once it is open. */
    fun openMessageCenter(context: Context) {
        WebNavigator.openBridgeWeb(context, BridgeParams(ApiUrls.messageCenterUrl))
        messageService.markRead()
    }
}
