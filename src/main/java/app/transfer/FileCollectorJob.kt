/*
 * Collects the selected-file flow into an ExplorerStateCollector with the fragment and selector 1,
 * suspending until collection ends.
 */
package app.transfer

import binding.ChipLayoutBinding
import com.ixsavo.app.ui.fragment.file.RemoteExplorerFragment

class FileCollectorJob(
    private val context: RemoteExplorerFragment,
    private val viewModelBinding: ChipLayoutBinding
) {
    suspend fun run() {
        context.viewModel.selectedFileFlow.collect(ExplorerStateCollector(viewModelBinding, context, 1))
    }
}
