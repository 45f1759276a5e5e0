/*
 * Collects duplicateSummaryFlow only while the view lifecycle is STARTED and feeds each summary to
 * TransferStateObserver mode 2, which shows, refreshes or dismisses the duplicate-file dialog.
 */
package app.transfer

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import com.ixsavo.app.ui.fragment.file.FileTransferFragment
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.observeDuplicateFlowCoroutine(fragment: FileTransferFragment) =
    fragment.viewModel.duplicateSummaryFlow.flowWithLifecycle(
        fragment.viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED
    ).collect(TransferStateObserver(fragment, 2))
