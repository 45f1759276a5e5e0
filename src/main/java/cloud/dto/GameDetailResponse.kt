/*
 * Decoded with kotlinx.serialization. Only detail, each spec's pc_type and price_info, and
 * price_per_hour have no default, so a body missing any of them fails to decode. Every other
 * missing key takes its default.
 */
package cloud.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Body of GET /api/v1/cloud_pc/recommend/game_detail/{gameId}. */
@Serializable
data class GameDetailResponse(
    @SerialName("detail") val detail: GameDetail,
) {
    /**
     * Every field has a default, so an empty detail object decodes to empty strings, null image
     * URLs and no PC specs.
     */
    @Serializable
    data class GameDetail(
        @SerialName("id") val id: String = "",
        @SerialName("name") val name: String = "",
        @SerialName("is_free") val isFree: Boolean = false,
        @SerialName("developer") val developer: String = "",
        @SerialName("publisher") val publisher: String = "",
        @SerialName("description") val description: String = "",
        @SerialName("cover") val cover: String? = null,
        @SerialName("icon") val icon: String? = null,
        @SerialName("background") val background: String? = null,
        @SerialName("pc_list") val pcList: List<PcSpec> = emptyList(),
    )

    /** One cloud PC spec the game runs on, with its hourly price. */
    @Serializable
    data class PcSpec(
        @SerialName("pc_type") val pcType: Int,
        @SerialName("pc_type_name") val pcTypeName: String = "",
        @SerialName("price_info") val priceInfo: PriceInfo,
        @SerialName("graphics_recommendation") val graphicsRecommendation: String = "",
        @SerialName("resolution_recommendation") val resolutionRecommendation: String = "",
        @SerialName("target_fps") val targetFps: String = "",
        @SerialName("recommend") val recommend: Boolean = false,
    )

    /**
     * The current price is required; the original price decodes to null when its key is missing or
     * holds JSON null.
     */
    @Serializable
    data class PriceInfo(
        @SerialName("price_per_hour") val pricePerHour: Int,
        @SerialName("original_price_per_hour") val originalPricePerHour: Int? = null,
    )
}
