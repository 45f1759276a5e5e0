/*
 * Reads a file's display name, size and MIME type through the ContentResolver and opens a URI in a
 * file viewer. Failures are returned as Result instead of being thrown.
 */
package app.media

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.DocumentsContract
import android.provider.MediaStore
import app.error.CodedException
import app.stacktrace.Logger2
import com.tencent.mars.xlog.Log

object MediaStoreHelper {
    private val TAG get() = "[${Logger2.logPrefix}][MediaStoreHelper]"

    /**
     * Query result projection columns
     */
    val PROJECTION = arrayOf(
        MediaStore.MediaColumns.DISPLAY_NAME,
        MediaStore.MediaColumns.SIZE,
        MediaStore.MediaColumns.MIME_TYPE,
    )

    /**
     * This set lists path separators, wildcard and quote characters, the space and control
     * whitespace.
     */
    val INVALID_FILENAME_CHARS = setOf('\\', '/', ':', '*', '?', '"', '<', '>', '|', ' ', '\n', '\t', '\r')

    /**
     * Determines if the uri is a file scheme.
     */
    fun isFileUri(uri: Uri) = "file".equals(uri.scheme, ignoreCase = true)

    /**
     * Query file information using ContentResolver
     */
    fun queryFileInfo(context: Application, uri: Uri): Result<FileInfo> {
        try {
            // use closes the cursor on every path. A null cursor or one with no rows falls through
            // to failure code 2.
            context.contentResolver.query(uri, PROJECTION, null, null, null).use { cursor ->
                if (cursor != null && cursor.moveToFirst()) {
                    // A column missing from the cursor yields an empty string or a size of 0
                    // instead of failing.
                    val fileInfo = FileInfo(
                        displayName = cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME)
                            .takeIf { it >= 0 }?.let { cursor.getString(it) }.orEmpty(),
                        size = cursor.getColumnIndex(MediaStore.MediaColumns.SIZE)
                            .takeIf { it >= 0 }?.let { cursor.getLong(it) } ?: 0L,
                        mineType = cursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE)
                            .takeIf { it >= 0 }?.let { cursor.getString(it) }.orEmpty(),
                    )
                    return Result.success(fileInfo)
                }
            }
            // no cursor or no row
            return Result.failure(CodedException(2, null))
        } catch (e: Exception) {
            // Any exception during the query becomes failure code 1, with the cause kept.
            return Result.failure(CodedException(1, e))
        }
    }

    fun openFolder(context: Context, uri: Uri): Result<Unit> {
        Log.i(TAG, "viewFold: $uri")
        return runCatching {
            Intent(Intent.ACTION_VIEW).run {
                // The first attempt opens a non-file URI as a directory document on Android 10 and
                // later. A file URI, or an older SDK, throws to reach the fallback.
                if (!isFileUri(uri) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    setDataAndType(uri, DocumentsContract.Document.MIME_TYPE_DIR)
                    context.startActivity(this)
                } else throw IllegalArgumentException("cannot handle uri: $uri")
            }
        }.recoverCatching {
            Log.w(TAG, "open fold by fold view error: $it")
            Intent(Intent.ACTION_VIEW).run {
                // The fallback handles only file URIs, using the root item type. Any other URI
                // rethrows the first attempt's error, so a content URI below Android 10 ends as a
                // failure.
                if (isFileUri(uri)) {
                    setDataAndType(uri, DocumentsContract.Root.MIME_TYPE_ITEM)
                    context.startActivity(this)
                } else throw it
            }
        }.onFailure {
            // Logging does not change the result, which stays a failure for the caller.
            Log.w(TAG, "open fold by root view error: $it")
        }
    }
}
