/*
 * Feeds the discovery fragment's view-model state into a ReloadStateCollector that shows or hides
 * the reload footer, scoped to the fragment's view lifecycle.
 */
package app.ui.dispatch

import kotlinx.coroutines.flow.stateIn
import app.ui.binding.PageBinding
import com.ixsavo.app.ui.fragment.obnodex.ObnoDexDiscoveryFragment
import androidx.lifecycle.lifecycleScope

class ObnoDexDiscoveryCollector(
    private val fragment: ObnoDexDiscoveryFragment,
    private val binding: PageBinding
) {

    suspend fun collect() {
        val viewModelStateFlow = (fragment.viewModelLazy.value as cloudpclist.ObnoDexListViewModel).state
        val viewLifecycleOwner = fragment.viewLifecycleOwner
        val lifecycleScope = viewLifecycleOwner.lifecycleScope
        // The suspending stateIn waits for the first value before it returns. Collecting a
        // StateFlow never completes, so collect() ends only when its caller is cancelled.
        val stateFlow = viewModelStateFlow.stateIn(lifecycleScope)
        // Kind 0 makes the collector treat each value as a ObnoDexState and toggle the reload
        // footer.
        stateFlow.collect(ReloadStateCollector(binding, 0))
    }
}
