/*
 * Fetches one game's detail from the cloud PC recommendation endpoint, maps the decoded response
 * into a DeviceDetail with its game info and per-PC specs, and passes each spec's price to
 * PriceCache before returning it. A failed, empty or non-success result yields null and records
 * nothing.
 */
package app.cloud

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.network.DeviceApiRequest
import app.network3.HttpMethod
import app.network3.SuccessResponse
import cloud.dto.GameDetailResponse
import cloud.welrolor.ObnoDexPriceInfo
import cloud.welrolor.DeviceDetail
import cloud.welrolor.GameInfo
import cloud.welrolor.GamePcSpecData

object GameDetailRepository {

    /**
     * Shared object that receives one update per mapped PC spec after every successful fetch.
     */
    val analytics = PriceCache

    suspend fun fetchGameDetail(gameId: String): DeviceDetail? {
        // Taken before the request, so every cache update carries the fetch start time.
        val startMs = System.currentTimeMillis()
        val path = "/api/v1/cloud_pc/recommend/game_detail/$gameId"
        val request = DeviceApiRequest(path, HttpMethod.GET, 0)

        val response = withContext(Dispatchers.IO) { ResponseFetcher(request).fetch() }

        // Any non-success ApiResult fails the safe cast and gives null; a 204 or 205 success
        // carries no data, so it also ends as null.
        val dto = (response as? SuccessResponse<*>)?.data as GameDetailResponse?

        val result = if (dto != null) {
            DeviceDetail(
                game = GameInfo(
                    id = dto.detail.id,
                    name = dto.detail.name,
                    isFree = dto.detail.isFree,
                    developer = dto.detail.developer,
                    publisher = dto.detail.publisher,
                    description = dto.detail.description,
                    cover = dto.detail.cover,
                    icon = dto.detail.icon,
                    background = dto.detail.background
                ),
                pcSpecs = dto.detail.pcList.map {
                    GamePcSpecData(
                        pcType = it.pcType, pcTypeName = it.pcTypeName, priceInfo = ObnoDexPriceInfo(it.priceInfo.pricePerHour, it.priceInfo.originalPricePerHour),
                        graphicsRecommendation = it.graphicsRecommendation, resolutionRecommendation = it.resolutionRecommendation, targetFps = it.targetFps, recommend = it.recommend
                    )
                }
            )
        } else null

        result?.pcSpecs?.forEach {  spec ->
            analytics.update(spec.pcType, spec.priceInfo, startMs)
        }

        return result
    }

}
