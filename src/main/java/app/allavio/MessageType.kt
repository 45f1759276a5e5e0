package app.allavio

/**
 * Outcome of a fingerprint check for unlocking the remote PC, posted on the app's event bus;
 * FingerprintHintPresenter updates its hint and, on failure, explains it in a dialog.
 */
enum class MessageType {
    FINGERPRINT_SUCCESS,
    FINGERPRINT_FAILED,
}
