package app.upgrade

import app.model2.UpgradeInfo
import app.settings.ui.upgradeService

/**
 * The home shell's upgrade checks (MainActivity.tabNavigator, made on first use): whether this
 * client version must upgrade.
 */
class UpgradeChecker {

    /** The forced upgrade for the running version from the upgrade plugin, or null when there is none. */
    suspend fun fetchForceUpgrade(): UpgradeInfo? = upgradeService()
}
