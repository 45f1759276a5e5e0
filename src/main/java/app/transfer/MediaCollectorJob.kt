/*
 * Collects the items flow into an ExplorerStateCollector with the fragment and selector 0,
 * suspending until collection ends.
 */
package app.transfer

import binding.ChipLayoutBinding
import com.ixsavo.app.ui.fragment.file.RemoteExplorerFragment

class MediaCollectorJob(
    private val context: RemoteExplorerFragment,
    private val viewModelBinding: ChipLayoutBinding
) {
    suspend fun run() {
        context.viewModel.itemsFlow.collect(ExplorerStateCollector(viewModelBinding, context, 0))
    }
}
