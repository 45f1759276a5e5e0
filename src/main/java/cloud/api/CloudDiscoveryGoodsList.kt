package cloud.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Body of GET /api/v1/cloud_pc/goods/pc: the cloud PC types on offer, grouped into the tabs of
 * the discovery page. Each group lists its PC types with their prices and may carry a game
 * collection shown above them.
 */
@Serializable
data class CloudDiscoveryGoodsList(
    @SerialName("groups") val groups: List<Group> = emptyList(),
) {
    @Serializable
    data class Group(
        @SerialName("pc_type_group_code") val code: String,
        @SerialName("name") val name: String = "",
        @SerialName("coming_soon") val comingSoon: Boolean = false,
        @SerialName("visible") val visible: Boolean = true,
        @SerialName("pc_list") val pcList: List<Pc> = emptyList(),
        @SerialName("game_collection") val gameCollection: GameCollection? = null,
    )

    @Serializable
    data class Pc(
        @SerialName("pc_type") val pcType: Int,
        @SerialName("pc_type_name") val pcTypeName: String = "",
        @SerialName("tags") val tags: List<String> = emptyList(),
        @SerialName("description") val description: String = "",
        @SerialName("cover_url") val coverUrl: String = "",
        @SerialName("cover_tag") val coverTag: String = "",
        @SerialName("price_info") val priceInfo: Price,
    )

    @Serializable
    data class Price(
        @SerialName("price_per_hour") val pricePerHour: Int,
        @SerialName("original_price_per_hour") val originalPricePerHour: Int? = null,
    )

    @Serializable
    data class GameCollection(
        @SerialName("type") val type: String = "",
        @SerialName("title") val title: String = "",
        @SerialName("sub_title") val subTitle: String = "",
        @SerialName("data") val data: List<Pc> = emptyList(),
    )
}
