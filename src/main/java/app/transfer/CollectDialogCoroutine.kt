/*
 * Feeds every fileNameFlow value to TransferStateObserver mode 1 without any lifecycle gating, so
 * collection lasts as long as the calling scope.
 */
package app.transfer

import com.ixsavo.app.ui.fragment.file.FileTransferFragment
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.collectDialogCoroutine(fragment: FileTransferFragment) {
    fragment.viewModel.fileNameFlow.collect(TransferStateObserver(fragment, 1))
}
