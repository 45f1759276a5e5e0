package account.ui

/** Why the real-name dialog closed: the user left it, or the check succeeded or failed. */
enum class RealNameStatus {
    CANCEL,
    SUCCESS,
    FAILED,
}
