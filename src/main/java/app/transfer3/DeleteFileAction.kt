package app.transfer3

import java.io.File

/**
 * The Long argument is ignored; a null file does nothing in either mode.
 */
internal class DeleteFileAction(
    private val file: File?,
    private val mode: Int
) : (Long) -> Unit {
    // Mode 0 removes the download's files; any other mode deletes the single file.
    override fun invoke(value: Long) {
        if (mode == 0) {
            file?.let {
                deleteDownloadFiles(it)
            }
        } else {
            if (file != null && file.exists()) {
                // A failed delete is swallowed.
                runCatching { file.delete() }
            }
        }
    }
}
