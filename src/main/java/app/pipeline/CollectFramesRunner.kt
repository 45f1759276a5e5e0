/*
 * Runs TransferCallback.detect on the input with a FrameCollector bound to the view model and does
 * not use the scope it is given.
 */
package app.pipeline

import kotlinx.coroutines.CoroutineScope
import app.filetransfer.TransferCallback
import app.input.Sequences

class CollectFramesRunner(
    private val input: Sequences,
    private val viewModel: FileTransferViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        TransferCallback.detect(input, FrameCollector(viewModel))
    }
}
