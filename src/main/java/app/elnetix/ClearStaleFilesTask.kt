package app.elnetix

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.async

// Deletes the cache files the filter accepts for these keys, then refreshes every key in parallel.
suspend fun CoroutineScope.clearStaleFilesTask(
    store: RecommendGamesCache,
    keys: ArrayList<String>
): Any? {
    // listFiles returns null for a missing or unreadable directory, and then nothing is deleted.
    val files = store.cacheDir.listFiles { file -> file.name !in keys }
    files?.forEach { it.delete() }
    // Results keep key order. Failed deletes above are ignored.
    return keys.map { key -> this.async { pageSyncTask(store, key) } }.awaitAll()
}
