package app.pelrarix.model

import app.remote.entity.ModelSerializers
import app.remote.entity.PlanEntry
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One key-mapping plan as the server returns it (`/api/v1/keymapping/list`, `/recommend`, `/add`,
 * `/update`, `/add/by/shared`): the index fields of the plan, whose file is downloaded from [url].
 * Only `keymapping_type` is named in the code; the other JSON names follow the same snake case.
 */
@Serializable
data class Item(
    @SerialName("id") override val id: String,
    @SerialName("updated_at") override val updatedAt: Long = 0L,
    @SerialName("name") override val name: String = "",
    @SerialName("keymapping_type") override val planType: ModelSerializers = ModelSerializers.KeyBoard,
    @SerialName("url") override val url: String = "",
    @SerialName("bg_img_url") override val bgImgUrl: String? = null,
    @SerialName("is_recommend") override val isRecommend: Boolean? = null,
) : PlanEntry
