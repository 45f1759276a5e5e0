/*
 * Fetches config entries by key name and caches each entry's JSON text in a store chosen from the
 * key's hash. Keys the server lacks are removed from their store. The store name uses hashCode %
 * 100, which can be negative: a hash of -107 gives "config_kv_-7".
 */
package app.config2


import api.request.ApiRequest
import app.network3.AppError
import app.network3.SuccessResponse
import app.stacktrace.Logger2
import app.dispatch2.TaggedHolder
import com.tencent.mars.xlog.Log
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.coroutineScope
import kotlinx.serialization.json.JsonObject

internal class ConfigUtil {
    companion object {
        val DEFAULT = ConfigUtil()
        val SECONDARY = ConfigUtil()
        fun getConfigStore(id: String): TaggedHolder {
            return TaggedHolder.create("config_kv_${id.hashCode() % 100}")
        }
    }

    suspend fun fetchAndStore(properties: Array<out ConfigKey>) {
        // Duplicate key names are dropped, so each key is requested and stored once.
        val ids = properties.map { it.name }.distinct()
        when (val result = coroutineScope {
            ConfigFetcher.fetch(ApiRequest(ids))
        }) {
            is SuccessResponse<*> -> {
                // This assumes the success payload is a JSON object that maps key names to
                // objects.
                val data = result.data as JsonObject
                ids.forEach { id ->
                    val config = data[id] as? JsonObject
                    if (config != null) {
                        getConfigStore(id).putText(id, config.toString())
                    } else {
                        Log.i("[${Logger2.logPrefix}][ConfigUtil]", "config $id was not found")
                        (getConfigStore(id).preferences as MMKV).removeValueForKey(id)
                    }
                }
            }

            is AppError -> {
                // Only a 404 clears the requested keys. Other errors leave the cached values as
                // they were.
                if (result.code == 404) {
                    ids.forEach { id ->
                        Log.i("[${Logger2.logPrefix}][ConfigUtil]", "config $id was not found")
                        (getConfigStore(id).preferences as MMKV).removeValueForKey(id)
                    }
                }
            }
        }
    }
}
