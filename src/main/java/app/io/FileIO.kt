package app.io

import java.io.File
import okio.buffer
import okio.source

/** Reading of the app's own cache files. */
object FileIO {

    /** The whole file as UTF-8 text, without a leading byte order mark ([UTF8_BOM]). */
    fun loadFileText(file: File): String =
        file.source().buffer().use { source ->
            if (source.rangeEquals(0L, UTF8_BOM)) source.skip(utf8BomSize)
            source.readUtf8()
        }
}
