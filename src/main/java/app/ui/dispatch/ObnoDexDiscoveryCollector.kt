package app.ui.dispatch

import androidx.lifecycle.i0_2
import app.coroutine2.CoroutineHelpers
import app.ui.binding.PageBinding
import com.ixsavo.app.ui.fragment.obnodex.ObnoDexDiscoveryFragment

class ObnoDexDiscoveryCollector(
    private val fragment: ObnoDexDiscoveryFragment,
    private val binding: PageBinding
) {

    suspend fun collect() {
        val viewModelStateFlow = fragment.viewModelLazy.value.state
        val viewLifecycleOwner = fragment.B()
        val lifecycleScope = i0_2.j(viewLifecycleOwner)
        val stateFlow = CoroutineHelpers.stateIn(viewModelStateFlow, lifecycleScope)
        // Kind 0 makes the collector treat each value as a ObnoDexState and toggle the reload
        // footer.
        stateFlow.collect(ReloadStateCollector(binding, 0))
    }
}
