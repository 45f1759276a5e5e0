/*
 * Fetches app configuration per key and caches it: fetchConfig answers from configCache or calls
 * requestConfig, which queries an override URL or the default one and parses the JSON reply. Only
 * a 200 reply whose status is "ok" and whose data has all five fields yields a config.
 * "unauthorized" throws ActionResult, and anything else ends in an IOException.
 */
package analytics

import android.util.Base64
import app.tracking.AppConfig
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject

object ServerConfigRepository {
    val configCache = ConcurrentHashMap<String, AppConfig>()
    val urlOverrides = ConcurrentHashMap<String, String>()

    suspend fun fetchConfig(key: String): AppConfig {
        // Two concurrent misses for one key both send a request, and the later write wins;
        // failures are never cached.
        configCache[key]?.let { return it }
        val config = requestConfig(key)
        configCache[key] = config
        return config
    }

    suspend fun requestConfig(key: String): AppConfig {
        val keyBytes = Base64.decode(key, 0)
        // Without an override the first key byte is read, so the key must decode to at least one byte
        val url = urlOverrides[key] ?: run {
            keyBytes[0]
            "https://config-api.example"
        }
        val response = withContext(Dispatchers.IO) { AnalyticsHttp.requestConfig(url, key) }
        if (response.status != 200)
            throw IOException("Server error: " + response.status + " " + response.message)
        val body = String(response.body)
        var result: AppConfig? = null
        try {
            val obj = JSONObject(body)
            when (obj.getString("status")) {
                "ok" -> {
                    val data = obj.getJSONObject("data")
                    result = AppConfig(
                        data.getString("proxima_url"),
                        data.getString("proxima_auth_user"),
                        data.getString("proxima_auth_token"),
                        data.getString("project_name"),
                        data.getString("project_secret")
                    )
                }
                "unauthorized" -> throw ActionResult()
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        if (result == null) {
            throw IOException("unable to handle: $body")
        }
        return result
    }
}
