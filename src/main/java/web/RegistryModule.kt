/*
 * Plugin that creates a new HandlerRegistry on install; reading bridgeWebService before install
 * throws.
 */
package web

import plugin.Plugin

/**
 * 注册模块
 */
class RegistryModule(moduleName: String) : Plugin(moduleName) {

    lateinit var bridgeWebService: HandlerRegistry

    override fun install() {
        super.install()
        bridgeWebService = HandlerRegistry()
    }
}
