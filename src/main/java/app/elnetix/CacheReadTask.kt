/*
 * Reads and decodes the cached CloudModel for one key, giving null for a missing file, an empty
 * file, undecodable JSON or any other error.
 */
package app.elnetix

import app.io.FileIO
import app.service.AppUtils
import app.stacktrace.Logger2
import cloud.welrolor.CloudModel
import java.io.File
import json.JsonHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CancellationException

suspend fun cacheReadTask(
    store: RecommendGamesCache,
    key: String
): CloudModel? {
    return try {
        // The store decides which file a key maps to, and that lookup runs on the IO dispatcher.
        val file: File = withContext(Dispatchers.IO) { store.cacheFile(key) }
        if (file.exists()) {
            val text = FileIO.loadFileText(file)
            try {
                if (text.isNotEmpty()) {
                    // The nullable serializer means a file holding JSON null also yields null.
                    JsonHolder.json.decodeFromString(
                        AppUtils.makeNullableSerializer(CloudModel.serializer()),
                        text
                    )
                } else null
            } catch (cause: Exception) {
                // The raw text is logged with the cause, so a corrupt entry can be inspected.
                Logger2.d("JsonIO", text, cause)
                null
            }
        } else null
    } catch (e: Throwable) {
        // Cancellation is rethrown so it is not turned into a cache miss.
        if (e is CancellationException) throw e
        null
    }
}
