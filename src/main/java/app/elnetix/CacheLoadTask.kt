/*
 * Looks up one key in the cache on the IO dispatcher and, only on a miss, requests it from the
 * network through responseUnwrapTask. A network hit is handed back straight away while
 * cacheWriteTask stores it.
 */
package app.elnetix

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import api.request.ApiRequest
import cloud.welrolor.CloudModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.CancellationException

// Returns the cached copy if there is one; otherwise fetches it and stores it in the background.
suspend fun CoroutineScope.cacheLoadTask(store: RecommendGamesCache, key: String): CloudModel? {
    return try {
        val cached: CloudModel? = withContext(Dispatchers.IO) { cacheReadTask(store, key) }
        if (cached != null) {
            cached
        } else {
            val fetched: CloudModel? = withContext(Dispatchers.IO) { responseUnwrapTask(ApiRequest(key, null)) }
            if (fetched != null) {
                // The write runs outside this try and outside the caller's scope, so the caller
                // does not wait for it and cancelling the caller does not stop it.
                GlobalScope.launch {
                    cacheWriteTask(store, key, fetched)
                }
                fetched
            } else null
        }
    } catch (e: Throwable) {
        // Cancellation is rethrown so the coroutine still cancels; any other error gives null.
        if (e is CancellationException) throw e
        null
    }
}
