package app.transfer3

import app.error2.ErrorHolder

internal suspend fun TransferSender.transferWith(error: ErrorHolder) {
    // Hands the error holder straight to pauseInternal. Nothing else happens here.
    pauseInternal(error)
}
