package app.allavio

import app.core.ServerConfig
import bridge.BridgeParams
import bridge.BridgeType
import com.ixsavo.widget.dialog.MessageDialog
import web.WebNavigator

/**
 * Button actions of the dialogs the desktop card's boot menu opens, chosen by [kind]. Kind 1 is the
 * positive button of the "power on" dialog shown for a PC that cannot be woken over the LAN yet: it
 * closes [dialog] and opens the LAN wake-up settings page (the page the WoL guide code opens).
 */
class DispatchLambda(
    private val kind: Int,
    private val presenter: DesktopBootPage,
    private val dialog: MessageDialog,
) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            1 -> {
                val context = presenter.binding.root.context
                dialog.dismiss()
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
