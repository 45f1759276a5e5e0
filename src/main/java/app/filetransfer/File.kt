/*
 * One explorer file row; selection changes replace it by copy with a new selectState.
 */
package app.filetransfer

import app.serial.FileType

data class File(
    val fileType: FileType,
    val name: String,
    val iconType: String,
    val path: String,
    val dateString: String,
    val size: Long,
    val childrenSize: Int = 0,
    val selectState: Boolean?,
    val showDesc: Boolean,
) : ExplorerItemState
