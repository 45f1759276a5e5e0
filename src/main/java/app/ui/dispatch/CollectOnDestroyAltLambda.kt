/*
 * Drives the add-device confirmation dialog from errorStateFlow through DiscoveryHandler kind 2,
 * collecting only while the view is at least STARTED.
 */
package app.ui.dispatch

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import com.ixsavo.app.ui.fragment.obnodex.ObnoDexDiscoveryPageFragment
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.collectOnDestroyAlt(fragment: ObnoDexDiscoveryPageFragment) {
    fragment.getTabViewModel().errorStateFlow
        .flowWithLifecycle(fragment.viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
        .collect(DiscoveryHandler(fragment, 2))
}
