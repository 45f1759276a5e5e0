package cloud.welrolor

/** The game a cloud PC spec page is opened for, as GET /api/v1/cloud_pc/recommend/game_detail/{id} gives it. */
data class GameInfo(
    val id: String,
    val name: String,
    val isFree: Boolean,
    val developer: String,
    val publisher: String,
    val description: String,
    val cover: String?,
    /** Icon URL, null when the game has none. */
    val icon: String? = null,
    /** Background image URL, null when the game has none. */
    val background: String? = null,
)
