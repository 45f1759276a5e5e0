package app.elnetix

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.util2.ContextUtil
import cloud.welrolor.CloudModel
import json.JsonHolder
import java.io.File

class RecommendGamesCache {


    @JvmField
    val cacheDir = File(ContextUtil.getApplication().cacheDir.absolutePath + "/recommend_games_cache/")


    suspend fun fetchRecommendGames(key: String, entry: CloudModel): Any? {
        return withContext(Dispatchers.IO) {
            // Saves the fresh page as the cached copy of key and hands on its content.
            cacheDir.mkdirs()
            cacheFile(key).writeText(JsonHolder.json.encodeToString(CloudModel.serializer(), entry))
            entry.content
        }

    }

    /** The cache file of one recommended-games page, named by its key. */
    fun cacheFile(key: String): File = File(cacheDir, key)
}
