/*
 * A Plugin that creates the UpgradeServiceImpl read through upgradeService after the base install.
 */
package app.plugin

import plugin.Plugin
import upgrade.UpgradeServiceImpl

class InstallableModule(name: String): Plugin(name) {

    lateinit var upgradeService: UpgradeServiceImpl

    override fun install() {
        super.install()
        upgradeService = UpgradeServiceImpl()
    }
}
