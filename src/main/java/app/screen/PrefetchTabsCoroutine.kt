/*
 * Runs as the async child started by CheckUpgradeCoroutine: it first reads tabNavigator's value,
 * then returns VersionInfoTask's result, which that caller awaits as a list.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.screen

import kotlinx.coroutines.CoroutineScope
import app.upgrade.VersionInfoTask
import com.ixsavo.app.ui.activity.MainActivity

internal class PrefetchTabsCoroutine(private val activity: MainActivity) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        activity.tabNavigator.value
        return VersionInfoTask(2, null)()
    }
}
