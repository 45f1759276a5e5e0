package cloud.welrolor

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * One page of recommended games (GET /api/v1/cloud_pc/recommend/games/{groupType}), as the server
 * sends it and as it is cached in recommend_games_cache. [timestamp] goes back as last_request_ts
 * on the next request so the server can answer with nothing new; [content] is handed on to the
 * page as it is.
 */
@Serializable
data class CloudModel(
    @SerialName("timestamp")
    val timestamp: Long? = null,
    @SerialName("content")
    val content: JsonElement? = null,
)
