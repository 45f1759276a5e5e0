package app.elnetix

import com.google.android.gms.internal.measurement.E1_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.awaitAll

// Deletes the cache files the filter accepts for these keys, then refreshes every key in parallel.
suspend fun CoroutineScope.clearStaleFilesTask(
    store: RecommendGamesCache,
    keys: ArrayList<String>
): Any? {
    // listFiles returns null for a missing or unreadable directory, and then nothing is deleted.
    val files = store.cacheDir.listFiles(FeedbackUploadFile(keys))
    files?.forEach { it.delete() }
    // Results keep key order. Failed deletes above are ignored.
    return keys.map { key -> E1_2.g(this) { pageSyncTask(store, key) } }.awaitAll()
}
