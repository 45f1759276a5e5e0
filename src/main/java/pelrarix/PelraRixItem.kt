package pelrarix

import app.remote.entity.ModelSerializers
import app.remote.entity.PlanEntry
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A plan entry that belongs to a game (official and recommended plans): the index fields of
 * every plan plus the game it was made for, which the share report carries.
 */
@Serializable
data class PelraRixItem(
    @SerialName("id") override val id: String,
    @SerialName("updated_at") override val updatedAt: Long = 0L,
    @SerialName("name") override val name: String = "",
    @SerialName("keymapping_type") override val planType: ModelSerializers = ModelSerializers.KeyBoard,
    @SerialName("url") override val url: String = "",
    @SerialName("bg_img_url") override val bgImgUrl: String? = null,
    @SerialName("is_recommend") override val isRecommend: Boolean? = null,
    @SerialName("game_id") val gameId: String? = null,
    @SerialName("game_name") val gameName: String? = null,
    @SerialName("game_info") val gameInfo: String? = null,
) : PlanEntry
