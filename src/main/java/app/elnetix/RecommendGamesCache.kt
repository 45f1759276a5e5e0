package app.elnetix

import app.util2.ContextUtil
import cloud.welrolor.GameQuery
import com.google.android.gms.internal.measurement.E1_2
import java.io.File

class RecommendGamesCache {


    @JvmField
    val cacheDir = File(ContextUtil.getApplication().cacheDir.absolutePath + "/recommend_games_cache/")


    suspend fun fetchRecommendGames(appId: String, query: GameQuery): Result<Any?> {
        return E1_2.O {
            Result.success(null)
        }

    }


}
