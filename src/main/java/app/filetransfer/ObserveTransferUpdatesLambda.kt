package app.filetransfer

import app.dispatch2.SwitchingCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun observeTransferUpdates(self: FileTransferViewModel) {
    val flow = self.transferService.getTaskFlow()
    val lambda = SwitchingCoroutine(13, self)
    // collect suspends for as long as the flow emits, handing each value to the collector built
    // above. Each event updates the screen's LiveData, so it is handled on the main thread.
    withContext(Dispatchers.Main) { flow.collect(lambda) }
}
