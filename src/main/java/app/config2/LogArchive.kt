package app.config2

import app.network3.UrlSuccessResponse
import java.io.File
import java.io.FileInputStream
import java.net.URLEncoder
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * Writes [file] into [zip] as one entry named [entryName], or the file's own name when that is
 * null; the entry is closed afterwards so the next one can follow.
 */
internal fun addFileToZip(file: File, zip: ZipOutputStream, entryName: String?) {
    zip.putNextEntry(ZipEntry(entryName ?: file.name))
    FileInputStream(file).use { input -> input.copyTo(zip) }
    zip.closeEntry()
}

/** The uploaded archive's address as the `url` query value of the jump link (URL-encoded). */
internal fun buildJumpParam(result: UrlSuccessResponse): String = URLEncoder.encode(result.url, "UTF-8")
