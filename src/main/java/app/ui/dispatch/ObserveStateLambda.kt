/*
 * Keeps the content list in step with pcTypeGroupsState, each value replacing the adapter's items
 * through DiscoveryHandler kind 0; stateIn suspends until a first value exists.
 */
package app.ui.dispatch

import androidx.lifecycle.lifecycleScope
import com.ixsavo.app.ui.fragment.obnodex.ObnoDexDiscoveryPageFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.stateIn

internal suspend fun CoroutineScope.observeState(fragment: ObnoDexDiscoveryPageFragment) {
    fragment.getTabViewModel().pcTypeGroupsState
        .stateIn(fragment.viewLifecycleOwner.lifecycleScope)
        .collect(DiscoveryHandler(fragment, 0))
}
