package app.transfer3

import android.os.Environment
import java.io.File

/** Where downloads from a PC land on the phone: the public Downloads folder. */
object DownloadPaths {

    @Suppress("DEPRECATION")
    val downloadsDir: File
        get() = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)

    /** The local file for [fileName] downloaded from the PC named [deviceName]: Downloads/deviceName/fileName. */
    fun targetFile(deviceName: String, fileName: String): File = File(File(downloadsDir, deviceName), fileName)
}
