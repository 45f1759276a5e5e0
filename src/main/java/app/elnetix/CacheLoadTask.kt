package app.elnetix

import api.request.ApiRequest
import cloud.welrolor.CloudModel
import com.google.android.gms.internal.measurement.E1_2
import kotlinx.coroutines.CoroutineScope
import zd.e0_2

// Returns the cached copy if there is one; otherwise fetches it and stores it in the background.
suspend fun CoroutineScope.cacheLoadTask(store: RecommendGamesCache, key: String): CloudModel? {
    return try {
        val cached: CloudModel? = E1_2.O { cacheReadTask(store, key) }
        if (cached != null) {
            cached
        } else {
            // On a miss the request carries no timestamp, unlike pageSyncTask, which passes the
            // cached one.
            val fetched: CloudModel? = E1_2.O { responseUnwrapTask(ApiRequest(key, null)) }
            // A null fetch is not cached, so the next call tries the network again.
            if (fetched != null) {
                E1_2.v(e0_2.d) {
                    cacheWriteTask(store, key, fetched)
                }
                fetched
            } else null
        }
    } catch (e: Throwable) {
        // Callers cannot tell a failure from an absent model.
        null
    }
}
