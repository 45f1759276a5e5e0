package cloud.welrolor

import kotlinx.serialization.Serializable

/**
 * One recommended game of the cloud-PC games list (GET /api/v1/cloud_pc/recommend/games/{groupType}):
 * its id, name, icon URL and background image URL, as the list shows it and the spec page receives it.
 */
@Serializable
data class GameItem(
    val id: String = "",
    val name: String = "",
    val icon: String = "",
    val background: String = "",
) {
    /** The games page shows each game by its name (its list rows show toString(), see OptionsDialog). */
    override fun toString() = name
}
