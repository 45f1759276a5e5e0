package app.pipeline

import app.coroutine.WorkScope
import app.filetransfer.TransferCallback
import app.input.Sequences

class CollectFramesRunner(
    private val input: Sequences,
    private val viewModel: FileTransferViewModel
) : suspend (WorkScope) -> Unit {

    /**
     * Passes the pointer input to detect with a collector bound to this view model.
     */
    override suspend fun invoke(scope: WorkScope) {
        TransferCallback.detect(input, FrameCollector(viewModel))
    }
}
