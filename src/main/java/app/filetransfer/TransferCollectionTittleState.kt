package app.filetransfer

/**
 * The defaults describe an idle, uncollapsed title with zero items.
 */
data class TransferCollectionTitleState(
    val type: UiState = SelectionMode.Idle,
    val size: Int = 0,
    val collapse: Boolean = false
)
