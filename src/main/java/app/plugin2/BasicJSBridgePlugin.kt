package app.plugin2

import app.scan.ScanHandlerRegistry
import plugin.Plugin

class BasicJSBridgePlugin(name : String) : Plugin(name) {
    lateinit var scanService : ScanHandlerRegistry

    override fun install() {
        super.install()
        // scanService exists only after install(). Reading it earlier throws
        // UninitializedPropertyAccessException.
        scanService = ScanHandlerRegistry()
    }
}
