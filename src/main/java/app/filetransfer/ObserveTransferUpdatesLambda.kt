package app.filetransfer

import app.dispatch2.SwitchingCoroutine

suspend fun observeTransferUpdates(self: FileTransferViewModel) {
    val flow = self.transferService.getTaskFlow()
    val lambda = SwitchingCoroutine(13, self)
    // collect suspends for as long as the flow emits, handing each value to the collector built
    // above.
    flow.collect(lambda)
}
