/*
 * Routes addEventFlow values to DiscoveryHandler's default branch, which posts a devices-tab
 * switch and a scroll event.
 */
package app.ui.dispatch

import com.ixsavo.app.ui.fragment.obnodex.ObnoDexDiscoveryPageFragment
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.collectFlow(fragment: ObnoDexDiscoveryPageFragment) {
    fragment.getTabViewModel().addEventFlow.collect(DiscoveryHandler(fragment, 4))
}
