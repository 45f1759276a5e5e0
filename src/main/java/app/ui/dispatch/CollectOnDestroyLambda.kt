/*
 * Shows an error dialog for each navEventFlow value through DiscoveryHandler kind 3, only while
 * the view is STARTED; each value replaces any open error dialog.
 */
package app.ui.dispatch

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import com.ixsavo.app.ui.fragment.obnodex.ObnoDexDiscoveryPageFragment
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.collectOnDestroy(fragment: ObnoDexDiscoveryPageFragment) {
    fragment.getTabViewModel().navEventFlow
        .flowWithLifecycle(fragment.viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
        .collect(DiscoveryHandler(fragment, 3))
}
