package app.elnetix

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.util2.ContextUtil
import cloud.welrolor.GameQuery
import java.io.File

class RecommendGamesCache {


    @JvmField
    val cacheDir = File(ContextUtil.getApplication().cacheDir.absolutePath + "/recommend_games_cache/")


    suspend fun fetchRecommendGames(appId: String, query: GameQuery): Result<Any?> {
        return withContext(Dispatchers.IO) {
            Result.success(null)
        }

    }


}
