package presenter

/**
 * What a connect-loading view is shown for: an ordinary connect, starting an emulator on the
 * remote PC, or a silent upgrade of the remote client (the file-transfer page shows only this one).
 */
enum class LoadingType { Normal, ManageEmulator, SilentUpgrade }
