/*
 * One name's file-exist result: whether it already exists and whether it is among transferring
 * files.
 */
package app.action

data class FileExistData(
    val name: String,
    val exist: Boolean,
    val existTransferringFile: Boolean
)
