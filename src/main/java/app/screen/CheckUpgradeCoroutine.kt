@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.screen

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.async
import kotlinx.coroutines.CoroutineScope
import androidx.core.os.bundleOf
import app.dialog.DialogUtils
import app.dialog.InviteScoreHelper
import app.model2.TypeHolder
import app.upgrade.ForceUpgradeTask
import app.version.VersionStore
import app.model2.UpgradeInfo
import com.ixsavo.app.ui.activity.MainActivity
import com.ixsavo.upgrade.ui.dialog.NewVersionInfoDialog
import com.ixsavo.upgrade.ui.dialog.VersionUpgradeDialog

import kotlin.Pair

/**
 * Steps run in order and stop at the first dialog shown: forced upgrade, then the new-version info
 * dialog, then a request from upgradeReporter.
 */
internal class CheckUpgradeCoroutine(private val activity: MainActivity) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val act = activity
        val lazyInfo = act.tabNavigator
        // The prefetch starts first and runs alongside the force-upgrade check. Its
        // list is awaited only in the second step.
        val scopeHolder = scope.async(block = PrefetchTabsCoroutine(act))
        val upgradeChecker = lazyInfo.value
        val tag = "ForceUpgradeDialog"
        val info = withContext(Dispatchers.Default) { ForceUpgradeTask(upgradeChecker)() }
        val existing = act.supportFragmentManager.findFragmentByTag(tag)
        // If a dialog with this tag exists and E() is true, the coroutine ends without
        // showing anything.
        if (existing != null && existing.isAdded) return
        // Non-null info shows VersionUpgradeDialog and ends here. A null value falls
        // through to the info-dialog step.
        if (info != null) {
            val frag = VersionUpgradeDialog.Companion.create(info)
            val manager = act.supportFragmentManager
            DialogUtils.showDialog(frag, manager, tag)
            return
        }
        val fragmentManager = act.supportFragmentManager
        val list = scopeHolder.await() as List<Any?>
        val found = fragmentManager.findFragmentByTag("NewVersionInfoDialog")
        var dialog = found as? NewVersionInfoDialog
        if (dialog == null || !dialog.isAdded) {
            // An empty list shows nothing. Otherwise a new dialog gets a copy of the list
            // under versionInfos.
            if (list.isEmpty()) {
                dialog = null
            } else {
                dialog = NewVersionInfoDialog()
                val pairs = arrayOf<Pair<String, Any?>>(Pair("versionInfos", ArrayList(list)))
                dialog.arguments = bundleOf(*pairs)
                DialogUtils.showDialog(dialog, fragmentManager, "NewVersionInfoDialog")
            }
        }
        // The shown version is recorded both when a dialog is newly shown and when an existing one
        // is found, so this version asks for its pages no more.
        if (dialog != null) {
            VersionStore.prefs.putText("showFeatureVersion", "1.1.0")
        }
        // Only when no info dialog is present does the coroutine wait on upgradeReporter. The
        // value it receives must be a TypeHolder.
        if (dialog != null) return
        val request = act.upgradeReporter.receive()
        val manager = act.supportFragmentManager
        InviteScoreHelper.checkInviteScore(manager, request.type)
    }
}
