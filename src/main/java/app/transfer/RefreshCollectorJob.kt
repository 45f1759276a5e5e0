/*
 * Collects the loading flow into a MultiFlowCollector with selector 5 and the fragment, until
 * collection ends.
 */
package app.transfer

import com.ixsavo.app.ui.fragment.file.RemoteExplorerFragment
import common.MultiFlowCollector

class RefreshCollectorJob(private val context: RemoteExplorerFragment) {
    suspend fun run() {
        this.context.viewModel.isLoadingFlow.collect(MultiFlowCollector(5, context))
    }
}
