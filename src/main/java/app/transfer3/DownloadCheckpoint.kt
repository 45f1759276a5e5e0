/*
 * Serializable download progress; each property has a default, so missing keys decode as version
 * 1, zero or empty.
 */
package app.transfer3

import com.ixsavo.file.api.model.TransferFile as TransferringFile
import kotlinx.serialization.Serializable

@Serializable
data class DownloadCheckpoint(
    var version: Int = 1,
    var transferredFileListBufferSize: Long = 0L,
    var transferringFileList: List<TransferringFile> = listOf(),
    var transferringTmpFileList: Map<String, TransferringFile> = mapOf(),
)
