/*
 * Shares the fragment view model's state flow within the view lifecycle scope and hands each value
 * to a StateControllerCollector built from the fragment and the given view model.
 */
package app.ui.dispatch

import androidx.lifecycle.lifecycleScope
import app.collect.StateControllerCollector
import app.devices.ui.ObnoDexViewModel
import com.ixsavo.app.ui.fragment.obnodex.ObnoDexDiscoveryFragment
import kotlinx.coroutines.flow.stateIn

internal suspend fun collectObnoDexState(owner: ObnoDexDiscoveryFragment, obnoDexViewModel: ObnoDexViewModel) {
    val state = owner.viewModel.state
    val lifecycleScope = owner.viewLifecycleOwner.lifecycleScope
    state.stateIn(lifecycleScope).collect(StateControllerCollector(10, owner, obnoDexViewModel))
}
