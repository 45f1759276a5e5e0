package app.upgrade

import app.model2.UpgradeInfo

/**
 * The first step of MainActivity's upgrade check: asks [checker] for a forced upgrade. A non-null
 * result is shown as VersionUpgradeDialog; null goes on to the new-version pages.
 */
class ForceUpgradeTask(private val checker: UpgradeChecker) {

    suspend operator fun invoke(): UpgradeInfo? = checker.fetchForceUpgrade()
}
