/*
 * Publishes the display list, then rebuilds the title state from the finished and active checks,
 * the list size and a per-device collapse flag.
 */
package app.filetransfer

suspend fun updateTransferringState(
    self: FileTransferViewModel,
    displayList: List<TransferTaskState>,
    deviceId: String
) {
    self.transferTasksLive.value = displayList

    // This throws if uiStateLive has no value yet.
    self.uiStateLive.value!!
    val hasFinished = FileTransferViewModel.hasFinishedTransfers(self)
    val hasActive = FileTransferViewModel.hasActiveTransfers(self)
    val flags = TransferringState(hasFinished, hasActive)

    val size = displayList.size

    val key = "transferring_$deviceId"
    // When the key is unset, the section is expanded.
    val collapse = self.prefs.getBoolean(key, false)

    val newState = TransferCollectionTitleState(flags, size, collapse)
    self.uiStateLive.value = newState
}
