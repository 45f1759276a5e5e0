package app.filetransfer

/**
 * A non-file explorer row holding a section heading.
 */
data class GroupTitle(
    val name: String
) : ExplorerItemState
