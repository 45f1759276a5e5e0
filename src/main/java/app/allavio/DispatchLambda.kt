package app.allavio

import app.core.ServerConfig
import app.startup2.StartupPlugin
import bridge.BridgeParams
import bridge.BridgeType
import com.ixsavo.widget.dialog.MessageDialog
import plugin.PluginManager
import web.WebNavigator

/**
 * Button actions of the dialogs the desktop card's boot menu opens, chosen by [kind]. Kind 1 is the
 * positive button of the "power on" dialog shown for a PC that cannot be woken over the LAN yet: it
 * closes [dialog] and opens the LAN wake-up settings page (the page the WoL guide code opens).
 * Kind 0 is the close of the coin balance alert that [StreamerPushListener] shows during a session
 * (BalanceAlertCoroutine; presenter is that listener, dialog its ToastPopup): the account's info is
 * loaded again, so the wallet shows the balance the alert spoke of.
 */
class DispatchLambda(
    private val kind: Int,
    private val presenter: Any,
    private val dialog: Any,
) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val plugin = PluginManager.registeredPlugins.firstOrNull { it is StartupPlugin }
                    ?: error("No IPlugin of ${StartupPlugin::class} was found! Has you register it?")
                PluginManager.installPlugin(plugin)
                (plugin as StartupPlugin).getAccountService().loadUserInfo()
            }
            1 -> {
                val context = (presenter as DesktopBootPage).binding.root.context
                (dialog as MessageDialog).dismiss()
                val url = if (ServerConfig.isProduction()) {
                    "https://app.remote-desk.example/netwaker/lan-setting"
                } else {
                    "https://test.remote-desk.example/netwaker/lan-setting"
                }
                WebNavigator.openBridgeWeb(context, BridgeParams(url, BridgeType.Wol))
            }
            else -> throw IllegalArgumentException("Unknown kind: $kind")
        }
        return Unit
    }
}
