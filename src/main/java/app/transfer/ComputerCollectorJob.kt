/*
 * Feeds each path text from the fragment's view model into a BindingStateCollector with selector
 * 0, suspending until collection ends.
 */
package app.transfer

import binding.ChipLayoutBinding
import com.ixsavo.app.ui.fragment.file.RemoteExplorerFragment

class ComputerCollectorJob(
    private val context: RemoteExplorerFragment,
    private val viewModelBinding: ChipLayoutBinding
) {
    suspend fun run() {
        context.viewModel.pathTextFlow.collect(BindingStateCollector(viewModelBinding, 0))
    }
}
