package keymapping

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Body of POST /api/v1/keymapping/add: a new plan's name, mapping type and the focused-window
 * text it is saved for.
 */
@Serializable
data class ItemClickListener(
    @SerialName("name") val name: String,
    @SerialName("keymapping_type") val keymappingType: String,
    @SerialName("focused_win_info") val focusedWinInfo: String,
)
