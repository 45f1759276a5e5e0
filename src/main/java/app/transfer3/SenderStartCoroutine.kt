package app.transfer3

import app.error2.ErrorHolder

// Does nothing while idle; otherwise queues the transfer step on the command executor.
internal suspend fun TransferSender.startSender() {
    // While IDLE nothing is queued.
    when (state) {
        TransferState.IDLE -> Unit
        TransferState.PREPARING, TransferState.PREPARED, TransferState.TRANSFERRING -> {
            // Each queued transfer step gets its own fresh error holder.
            val error = ErrorHolder()
            commandExecutor.execute { transferWith(error) }
        }
        // The sender never enters QUEUED or STOPPING (the downloader's states).
        else -> Unit
    }
}
