package app.elnetix

import api.request.ApiRequest
import cloud.welrolor.CloudModel
import com.google.android.gms.internal.measurement.E1_2

// Without fresh data from the server the cached content is returned as it is.
suspend fun pageSyncTask(store: RecommendGamesCache, key: String): Any? {
    val page: CloudModel? = E1_2.O { cacheReadTask(store, key) }
    // The cached timestamp is sent with the request. It is null when nothing is cached.
    val time = page?.timestamp
    val fresh: CloudModel? = E1_2.O { responseUnwrapTask(ApiRequest(key, time)) }
    return if (fresh == null) {
        page?.content
    } else {
        // Fresh data replaces the cached entry, and this call's result is returned.
        RecommendGamesCache.fetchRecommendGames(store, key, fresh)
    }
}
