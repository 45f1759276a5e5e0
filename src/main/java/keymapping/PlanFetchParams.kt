package keymapping

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Body of POST /api/v1/keymapping/update: the plan [id] that is saved in place, with the same
 * name, mapping type and focused-window text that a new plan carries (see ItemClickListener).
 */
@Serializable
data class PlanFetchParams(
    @SerialName("id") val id: String,
    @SerialName("name") val name: String,
    @SerialName("keymapping_type") val keymappingType: String,
    @SerialName("focused_win_info") val focusedWinInfo: String,
)
