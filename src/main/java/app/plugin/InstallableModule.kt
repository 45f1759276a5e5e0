package app.plugin

import plugin.Plugin
import upgrade.TabState

class InstallableModule(name: String): Plugin(name) {

    /**
     * Reading this before install() throws UninitializedPropertyAccessException.
     */
    lateinit var helper: TabState

    override fun install() {
        super.install()
        helper = TabState()
    }
}
