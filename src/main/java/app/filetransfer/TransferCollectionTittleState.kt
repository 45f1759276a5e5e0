package app.filetransfer

/**
 * The defaults describe an idle, uncollapsed title with zero items.
 */
data class TransferCollectionTitleState(
    val type: UiState = SelectionMode.Idle,
    val size: Int = 0,
    val collapse: Boolean = false
) {
    /** The number of tasks in the section, under the name the list callbacks use. */
    val count: Int get() = size
}
