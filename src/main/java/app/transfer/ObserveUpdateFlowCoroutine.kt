/*
 * Collects updateFlow only while the view lifecycle is STARTED and hands each Boolean to
 * TransferStateObserver mode 0, which shows or dismisses the update-remote-target dialog.
 */
package app.transfer

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import com.ixsavo.app.ui.fragment.file.FileTransferFragment
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.observeUpdateFlowCoroutine(fragment: FileTransferFragment) {
    fragment.viewModel.updateFlow.flowWithLifecycle(
        fragment.viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED
    ).collect(TransferStateObserver(fragment, 0))
}
