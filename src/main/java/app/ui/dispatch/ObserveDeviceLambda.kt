/*
 * Drives the adding-device loading dialog from uiStateFlow through DiscoveryHandler kind 1.
 */
package app.ui.dispatch

import androidx.lifecycle.lifecycleScope
import com.ixsavo.app.ui.fragment.obnodex.ObnoDexDiscoveryPageFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.stateIn

internal suspend fun CoroutineScope.observeDevice(fragment: ObnoDexDiscoveryPageFragment) {
    fragment.getTabViewModel().uiStateFlow
        .stateIn(fragment.viewLifecycleOwner.lifecycleScope)
        .collect(DiscoveryHandler(fragment, 1))
}
