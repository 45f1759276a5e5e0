/*
 * Starts fetching upgrade info in the given scope. When the fetch returns non-null and no fragment
 * tagged ForceUpgradeDialog is already added, it shows the upgrade dialog under that tag.
 */
package app.settings.ui

import com.ixsavo.account.ui.activity.LoginActivity
import com.ixsavo.upgrade.ui.dialog.VersionUpgradeDialog
import app.dialog.safeShow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

suspend fun LoginActivity.checkForceUpgrade(scope: CoroutineScope) {
    val deferredVersionInfo = scope.async { upgradeService() }
    val dialog = supportFragmentManager.findFragmentByTag("ForceUpgradeDialog")
    if (dialog != null && dialog.isAdded()) return
    val upgradeInfo = deferredVersionInfo.await()
    upgradeInfo?.let {
        VersionUpgradeDialog.create(it)
            .safeShow(supportFragmentManager, "ForceUpgradeDialog")
    }
}
