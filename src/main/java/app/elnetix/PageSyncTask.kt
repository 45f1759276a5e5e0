package app.elnetix

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import api.request.ApiRequest
import cloud.welrolor.CloudModel

// Without fresh data from the server the cached content is returned as it is.
suspend fun pageSyncTask(store: RecommendGamesCache, key: String): Any? {
    val page: CloudModel? = withContext(Dispatchers.IO) { cacheReadTask(store, key) }
    // The cached timestamp is sent with the request. It is null when nothing is cached.
    val time = page?.timestamp
    val fresh: CloudModel? = withContext(Dispatchers.IO) { responseUnwrapTask(ApiRequest(key, time)) }
    return if (fresh == null) {
        page?.content
    } else {
        // Fresh data replaces the cached entry, and this call's result is returned.
        store.fetchRecommendGames(key, fresh)
    }
}
