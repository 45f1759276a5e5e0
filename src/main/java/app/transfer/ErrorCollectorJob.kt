package app.transfer

import binding.ChipLayoutBinding
import com.ixsavo.app.ui.fragment.file.RemoteExplorerFragment

class ErrorCollectorJob(
    private val context: RemoteExplorerFragment,
    private val viewModelBinding: ChipLayoutBinding
) {
    suspend fun run() {
        // Collects the view model's error message flow into a BindingStateCollector with selector
        // 1, suspending until collection ends.
        context.viewModel.errorMessageFlow.collect(BindingStateCollector(viewModelBinding, 1))
    }
}
