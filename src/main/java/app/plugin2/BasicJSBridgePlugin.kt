package app.plugin2

import plugin.Plugin

class BasicJSBridgePlugin(name : String) : Plugin(name) {
    lateinit var bridge : BaseBridge

    override fun install() {
        super.install()
        // bridge exists only after install(). Reading it earlier throws
        // UninitializedPropertyAccessException.
        bridge = BaseBridge()
    }
}
