package app.error2

import android.net.Uri
import app.transfer3.DownloadPaths
import java.io.File

/**
 * The folder the profile tab's "downloads" row opens: the public Downloads folder where files
 * from a PC are saved, as a file and as its documents-provider URI.
 */
object ErrorDirectories {
    val LOG_DIR: File
        get() = DownloadPaths.downloadsDir

    val DOWNLOAD_URI: Uri = Uri.parse("content://com.android.externalstorage.documents/document/primary%3ADownload")
}
