package app.connect

/**
 * How a connect-progress text (StyledText) is shown: an ordinary connect, starting an emulator on
 * the remote PC, or a silent upgrade of the remote client. One thing with the loading view's
 * type, whose values the session and file-transfer pages check.
 */
typealias UpgradeStyle = presenter.LoadingType
