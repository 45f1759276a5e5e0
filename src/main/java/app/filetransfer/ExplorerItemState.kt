package app.filetransfer

/**
 * One row of the remote file explorer: a group title (GroupTitle) or a file or folder (File).
 */
sealed interface ExplorerItemState
