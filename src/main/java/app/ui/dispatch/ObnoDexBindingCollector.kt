/*
 * Shares the view model's listScrolled flow within the fragment's view lifecycle scope and passes
 * each value to a ReloadStateCollector built over the page binding.
 */
package app.ui.dispatch

import androidx.lifecycle.lifecycleScope
import app.ui.binding.PageBinding
import com.ixsavo.app.ui.fragment.obnodex.ObnoDexDiscoveryFragment
import kotlinx.coroutines.flow.stateIn

internal suspend fun collectObnoDexBinding(owner: ObnoDexDiscoveryFragment, binding: PageBinding) {
    val state = owner.viewModel.listScrolled
    val lifecycleScope = owner.viewLifecycleOwner.lifecycleScope
    state.stateIn(lifecycleScope).collect(ReloadStateCollector(binding, 1))
}
